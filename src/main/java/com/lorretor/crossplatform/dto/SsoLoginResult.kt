/*
 * Describes how an SSO login ended: success with a token, cancelled with no data, or an error with
 * an optional message. Jackson reads the "A?" property to choose the subtype, using the names "B",
 * "C" and "D" rather than starting at "A", so they do not line up with the other response types.
 * The type field is ignored in JSON and gives Kotlin callers an enum to switch on.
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
    value = SsoLoginResult.SsoLoginResultSuccess::class,
    name = "B"
  ),
  JsonSubTypes.Type(
    value = SsoLoginResult.SsoLoginResultCancelled::class,
    name = "C"
  ),
  JsonSubTypes.Type(
    value = SsoLoginResult.SsoLoginResultError::class,
    name = "D"
  )
)
sealed class SsoLoginResult(
  @JsonIgnore
  public val type: Type,
) {
  data class SsoLoginResultSuccess private constructor(
    @get:JsonProperty("A")
    val token: String
  ) : SsoLoginResult(Type.SUCCESS) {
    companion object {
      @JvmStatic
      @JsonCreator
      public fun fromJson(
          @JsonProperty("A") token: String
      ): SsoLoginResultSuccess = SsoLoginResultSuccess(token)

      public operator fun invoke(token: String): SsoLoginResultSuccess = SsoLoginResultSuccess(token)
    }

    public fun copySafe(token: String = this.token): SsoLoginResultSuccess = this.copy(token = token)
  }

  /**
   * Cancellation carries no fields, so one shared object stands for every cancelled login.
   */
  object SsoLoginResultCancelled : SsoLoginResult(Type.CANCELLED)

  /**
   * The message goes under key "B", not "A", so SsoLoginResultError("denied") is written as
   * {"A?":"D","B":"denied"}.
   */
  data class SsoLoginResultError private constructor(
    @get:JsonProperty("B")
    val message: String?
  ) : SsoLoginResult(Type.ERROR) {
    companion object {
      @JvmStatic
      @JsonCreator
      public fun fromJson(
          @JsonProperty("B") message: String?
      ): SsoLoginResultError = SsoLoginResultError(message)

      public operator fun invoke(message: String? = null): SsoLoginResultError =
          SsoLoginResultError(message)
    }

    public fun copySafe(message: String? = this.message): SsoLoginResultError = this.copy(message = message)
  }

  enum class Type {
    SUCCESS,
    CANCELLED,
    ERROR,
  }
}
