/*
 * Wraps the answer to a pending-login lookup: either a success holding a PendingSsoLoginResult or
 * an error holding a GetPendingSsoLoginErrorCode and an optional message. Jackson picks the
 * subtype from the "A?" property, "A" for success and "B" for error, then calls the matching
 * fromJson. The type field is ignored in JSON and lets Kotlin code branch on SUCCESS or ERROR
 * without checking the class.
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
    value = GetPendingSsoLoginResultResponse.GetPendingSsoLoginResultResponseSuccess::class,
    name = "A"
  ),
  JsonSubTypes.Type(
    value = GetPendingSsoLoginResultResponse.GetPendingSsoLoginResultResponseError::class,
    name = "B"
  )
)
sealed class GetPendingSsoLoginResultResponse(
  @JsonIgnore
  public val type: Type,
) {
  /**
   * message is nullable, so an error may carry only a code; invoke defaults it to null, so
   * GetPendingSsoLoginResultResponseError(NOT_FOUND) holds code "B" on the wire and no message.
   */
  data class GetPendingSsoLoginResultResponseError private constructor(
    @get:JsonProperty("A")
    val code: GetPendingSsoLoginErrorCode,
    @get:JsonProperty("B")
    val message: String?
  ) : GetPendingSsoLoginResultResponse(Type.ERROR) {
    companion object {
      @JvmStatic
      @JsonCreator
      public fun fromJson(
          @JsonProperty("A") code: GetPendingSsoLoginErrorCode,
          @JsonProperty("B") message: String?
      ): GetPendingSsoLoginResultResponseError = GetPendingSsoLoginResultResponseError(code,
          message)

      public operator fun invoke(code: GetPendingSsoLoginErrorCode, message: String? = null):
          GetPendingSsoLoginResultResponseError = GetPendingSsoLoginResultResponseError(code,
          message)
    }

    public fun copySafe(code: GetPendingSsoLoginErrorCode = this.code, message: String? = this.message):
        GetPendingSsoLoginResultResponseError = this.copy(code = code, message = message)
  }

  /**
   * Wraps the PendingSsoLoginResult under key "A"; that object's own result may still be null, so
   * a success response alone does not guarantee a token is present.
   */
  data class GetPendingSsoLoginResultResponseSuccess private constructor(
    @get:JsonProperty("A")
    val result: PendingSsoLoginResult
  ) : GetPendingSsoLoginResultResponse(Type.SUCCESS) {
    companion object {
      @JvmStatic
      @JsonCreator
      public fun fromJson(
          @JsonProperty("A") result: PendingSsoLoginResult
      ): GetPendingSsoLoginResultResponseSuccess = GetPendingSsoLoginResultResponseSuccess(result)

      public operator fun invoke(result: PendingSsoLoginResult):
          GetPendingSsoLoginResultResponseSuccess = GetPendingSsoLoginResultResponseSuccess(result)
    }

    public fun copySafe(result: PendingSsoLoginResult = this.result): GetPendingSsoLoginResultResponseSuccess =
        this.copy(result = result)
  }

  enum class Type {
    SUCCESS,
    ERROR,
  }
}
