/*
 * Models the reply to a cancel request as one of two sealed cases, chosen on the wire by the
 * type-name property "A?": "A" for success, "B" for an error with a code and message. Jackson
 * reads that property, picks the subtype from JsonSubTypes and builds errors through fromJson. The
 * type field is left out of JSON and lets Kotlin callers branch on an enum.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

@JsonTypeInfo(
  use = JsonTypeInfo.Id.NAME,
  include = JsonTypeInfo.As.PROPERTY,
  property = "A?"
)
@JsonSubTypes(
  JsonSubTypes.Type(
    value = CancelPendingSsoLoginResponse.CancelPendingSsoLoginResponseSuccess::class,
    name = "A"
  ),
  JsonSubTypes.Type(
    value = CancelPendingSsoLoginResponse.CancelPendingSsoLoginResponseError::class,
    name = "B"
  )
)
sealed class CancelPendingSsoLoginResponse(
  @JsonIgnore
  public val type: Type,
) {
  /**
   * Success carries no data, so one shared object stands for every successful cancel.
   */
  object CancelPendingSsoLoginResponseSuccess : CancelPendingSsoLoginResponse(Type.SUCCESS)

  /**
   * Error fields sit beside the discriminator, so a not-found error with message "gone" is written
   * as {"A?":"B","A":"B","B":"gone"}.
   */
  data class CancelPendingSsoLoginResponseError private constructor(
    @get:JsonProperty("A")
    val code: CancelPendingSsoLoginErrorCode,
    @get:JsonProperty("B")
    val message: String
  ) : CancelPendingSsoLoginResponse(Type.ERROR) {
    companion object {
      @JvmStatic
      @JsonCreator
      public fun fromJson(
          @JsonProperty("A") code: CancelPendingSsoLoginErrorCode,
          @JsonProperty("B") message: String
      ): CancelPendingSsoLoginResponseError = CancelPendingSsoLoginResponseError(code, message)

      public operator fun invoke(code: CancelPendingSsoLoginErrorCode, message: String):
          CancelPendingSsoLoginResponseError = CancelPendingSsoLoginResponseError(code, message)
    }

    public fun copySafe(code: CancelPendingSsoLoginErrorCode = this.code, message: String = this.message):
        CancelPendingSsoLoginResponseError = this.copy(code = code, message = message)
  }

  enum class Type {
    SUCCESS,
    ERROR,
  }
}
