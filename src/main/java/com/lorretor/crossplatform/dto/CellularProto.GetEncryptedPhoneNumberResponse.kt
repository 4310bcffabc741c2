package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Wire names map to subtypes; "D" is Cancel and "C" is Error, so the letters do not follow
 * declaration order.
 */
@JsonSubTypes(
  JsonSubTypes.Type(name = "A", value = GetEncryptedPhoneNumberResponse.GetEncryptedPhoneNumberResult::class),
  JsonSubTypes.Type(name = "B", value = GetEncryptedPhoneNumberResponse.GetEncryptedPhoneNumberDenial::class),
  JsonSubTypes.Type(name = "D", value = GetEncryptedPhoneNumberResponse.GetEncryptedPhoneNumberCancel::class),
  JsonSubTypes.Type(name = "C", value = GetEncryptedPhoneNumberResponse.GetEncryptedPhoneNumberError::class)
)
/**
 * The subtype name is read from and written to a property literally named "A?", separate from the
 * subtypes' own "A" fields.
 */
@JsonTypeInfo(
  include = JsonTypeInfo.As.PROPERTY,
  use = JsonTypeInfo.Id.NAME,
  property = "A?"
)
/**
 * type is excluded from JSON; the subtype is carried by the "A?" discriminator instead.
 */
sealed class GetEncryptedPhoneNumberResponse(@JsonIgnore val type: Type) {
  data class GetEncryptedPhoneNumberResult private constructor(
    @get:JsonProperty("A")
    val code: String
  ) : GetEncryptedPhoneNumberResponse(Type.RESULT) {
    fun copySafe(code: String): GetEncryptedPhoneNumberResult = GetEncryptedPhoneNumberResult(code)

    companion object {
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A")
        code: String
      ): GetEncryptedPhoneNumberResult = GetEncryptedPhoneNumberResult(code)

      operator fun invoke(code: String): GetEncryptedPhoneNumberResult = GetEncryptedPhoneNumberResult(code)
    }
  }

  /**
   * Singleton carrying no fields; only the discriminator "B" is written.
   */
  object GetEncryptedPhoneNumberDenial : GetEncryptedPhoneNumberResponse(Type.DENIAL)

  /**
   * Singleton carrying no fields; only the discriminator "D" is written.
   */
  object GetEncryptedPhoneNumberCancel : GetEncryptedPhoneNumberResponse(Type.CANCEL)

  /**
   * Decoding fails if code holds a letter other than "B", "C" or "D", because
   * GetEncryptedPhoneNumberErrorCode.fromValue throws.
   */
  data class GetEncryptedPhoneNumberError private constructor(
    @get:JsonProperty("A")
    val code: GetEncryptedPhoneNumberErrorCode,
    @get:JsonProperty("B")
    val message: String
  ) : GetEncryptedPhoneNumberResponse(Type.ERROR) {
    fun copySafe(code: GetEncryptedPhoneNumberErrorCode, message: String): GetEncryptedPhoneNumberError = GetEncryptedPhoneNumberError(
        code,
        message
    )

    companion object {
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A")
        code: GetEncryptedPhoneNumberErrorCode,
        @JsonProperty("B")
        message: String
      ): GetEncryptedPhoneNumberError = GetEncryptedPhoneNumberError(code, message)

      operator fun invoke(code: GetEncryptedPhoneNumberErrorCode, message: String): GetEncryptedPhoneNumberError =
          GetEncryptedPhoneNumberError(code, message)
    }
  }

  /**
   * Mirrors the subtypes one to one; each subtype passes its constant to the base constructor.
   */
  enum class Type {
    RESULT,
    DENIAL,
    CANCEL,
    ERROR
  }
}
