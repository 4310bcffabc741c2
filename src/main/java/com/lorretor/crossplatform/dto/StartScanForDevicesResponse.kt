package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Jackson picks the subtype from the "A?" property: "A" reads as StartScanForDevicesResult, "B" as
 * StartScanForDevicesError.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
@JsonSubTypes(
  value = [
      JsonSubTypes.Type(StartScanForDevicesResponse.StartScanForDevicesResult::class, name = "A"), JsonSubTypes.Type(StartScanForDevicesResponse.StartScanForDevicesError::class, name = "B")]
)
/**
 * type is ignored in JSON; it is fixed by each subclass's constructor, so it always matches the
 * subtype.
 */
sealed class StartScanForDevicesResponse(@field:JsonIgnore
val type: StartScanForDevicesResponse.Type) {
  object StartScanForDevicesResult : StartScanForDevicesResponse(Type.RESULT)

  /**
   * copy stays private with the constructor; copySafe is the public way to change fields.
   */
  @ConsistentCopyVisibility
  data class StartScanForDevicesError private constructor(
    @get:JsonProperty("A")
    val code: StartScanForDevicesErrorCode,
    @get:JsonProperty("B")
    val message: String
  ) : StartScanForDevicesResponse(Type.ERROR) {
    fun copySafe(
      code: StartScanForDevicesErrorCode = this.code,
      message: String = this.message
    ): StartScanForDevicesError = copy(code, message)

    companion object {
      // Jackson builds errors through this factory, since the constructor is private.
      @JvmStatic @JsonCreator fun fromJson(
        @JsonProperty("A")
        code: StartScanForDevicesErrorCode,
        @JsonProperty("B")
        message: String
      ) = StartScanForDevicesError(code, message)

      // Lets callers write StartScanForDevicesError(code, message) despite the private
      // constructor.
      operator fun invoke(
        code: StartScanForDevicesErrorCode,
        message: String
      ): StartScanForDevicesError = StartScanForDevicesError(code, message)
    }
  }

  enum class Type {
    RESULT,
    ERROR
  }
}
