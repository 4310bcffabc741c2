package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * The subtype discriminator is written under the property name "A?", distinct from the error's "A"
 * field.
 */
@JsonTypeInfo(
  include = JsonTypeInfo.As.PROPERTY,
  use = JsonTypeInfo.Id.NAME,
  property = "A?"
)
/**
 * "A" selects the singleton result and "B" the error; these names must match what the other side
 * sends.
 */
@JsonSubTypes(
  JsonSubTypes.Type(value = DisconnectFromDeviceResponse.DisconnectFromDeviceResult::class, name = "A"),
  JsonSubTypes.Type(value = DisconnectFromDeviceResponse.DisconnectFromDeviceError::class, name = "B")
)
/**
 * type is ignored by Jackson and only tells the subclasses apart in Kotlin; the wire uses the
 * discriminator.
 */
sealed class DisconnectFromDeviceResponse(
  @field:JsonIgnore
  val type: Type,
) {
  enum class Type {
    RESULT,
    ERROR,
  }

  /**
   * The result has no fields, so a single object stands for every success.
   */
  object DisconnectFromDeviceResult : DisconnectFromDeviceResponse(type = Type.RESULT)

  /**
   * Fields serialize as "A" and "B"; the private constructor means instances come only from
   * fromJson, invoke or copySafe.
   */
  @ConsistentCopyVisibility
  data class DisconnectFromDeviceError private constructor(
    @get:JsonProperty("A")
    val code: DisconnectFromDeviceErrorCode,
    @get:JsonProperty("B")
    val message: String,
  ) : DisconnectFromDeviceResponse(type = Type.ERROR) {
    fun copySafe(
      code: DisconnectFromDeviceErrorCode = this.code,
      message: String = this.message,
    ): DisconnectFromDeviceError = copy(
      code = code,
      message = message,
    )

    companion object {
      // Both fields are non-null, so a missing code or message fails deserialization.
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A") code: DisconnectFromDeviceErrorCode,
        @JsonProperty("B") message: String,
      ): DisconnectFromDeviceError = DisconnectFromDeviceError(code, message)

      operator fun invoke(
        code: DisconnectFromDeviceErrorCode,
        message: String,
      ): DisconnectFromDeviceError = DisconnectFromDeviceError(code, message)
    }
  }
}
