package com.lorretor.profile.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Jackson writes and reads the subtype under "type", using the names listed below, so renaming one
 * breaks stored or sent JSON.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes(
    JsonSubTypes.Type(value = `ProfileProto$UserUpdateSource`.PasswordResetWithLink::class, name = "PASSWORD_RESET_WITH_LINK"),
    JsonSubTypes.Type(value = `ProfileProto$UserUpdateSource`.PasswordResetWithSmsCode::class, name = "PASSWORD_RESET_WITH_SMS_CODE"),
    JsonSubTypes.Type(value = `ProfileProto$UserUpdateSource`.PasswordResetWithEmailCode::class, name = "PASSWORD_RESET_WITH_EMAIL_CODE"),
)
/**
 * The constructor is private, so only the nested subtypes exist. The ignored `type` keeps the
 * discriminator from being written twice.
 */
sealed class `ProfileProto$UserUpdateSource` private constructor(@JsonIgnore val type: Type) {

  /**
   * This annotation makes the generated copy private too, so copySafe is the only way to derive a
   * changed instance.
   */
  @ConsistentCopyVisibility
  data class PasswordResetWithLink private constructor(
      @get:JsonProperty("email") val email: String
  ) : `ProfileProto$UserUpdateSource`(Type.PASSWORD_RESET_WITH_LINK) {

    fun copySafe(email: String = this.email): PasswordResetWithLink = copy(email)

    // Keeps the address out of the string form.
    override fun toString(): String = super.toString()

    companion object {
      // JvmStatic gives Jackson a static creator on the class itself, since the constructor is
      // private.
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("email") email: String): PasswordResetWithLink = PasswordResetWithLink(email)

      // Lets callers write PasswordResetWithLink(email) as if the constructor were public.
      operator fun invoke(email: String): PasswordResetWithLink = PasswordResetWithLink(email)
    }
  }

  @ConsistentCopyVisibility
  data class PasswordResetWithSmsCode private constructor(
      @get:JsonProperty("phoneNumber") val phoneNumber: String
  ) : `ProfileProto$UserUpdateSource`(Type.PASSWORD_RESET_WITH_SMS_CODE) {

    fun copySafe(phoneNumber: String = this.phoneNumber): PasswordResetWithSmsCode = copy(phoneNumber)

    // Keeps the phone number out of the string form.
    override fun toString(): String = super.toString()

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("phoneNumber") phoneNumber: String): PasswordResetWithSmsCode =
          PasswordResetWithSmsCode(phoneNumber)

      operator fun invoke(phoneNumber: String): PasswordResetWithSmsCode = PasswordResetWithSmsCode(phoneNumber)
    }
  }

  @ConsistentCopyVisibility
  data class PasswordResetWithEmailCode private constructor(
      @get:JsonProperty("email") val email: String
  ) : `ProfileProto$UserUpdateSource`(Type.PASSWORD_RESET_WITH_EMAIL_CODE) {

    fun copySafe(email: String = this.email): PasswordResetWithEmailCode = copy(email)

    // Keeps the address out of the string form.
    override fun toString(): String = super.toString()

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("email") email: String): PasswordResetWithEmailCode = PasswordResetWithEmailCode(email)

      operator fun invoke(email: String): PasswordResetWithEmailCode = PasswordResetWithEmailCode(email)
    }
  }

  /**
   * Each constant's name matches its JSON subtype name above; keep both in step when adding a
   * source.
   */
  enum class Type {
    PASSWORD_RESET_WITH_LINK,
    PASSWORD_RESET_WITH_SMS_CODE,
    PASSWORD_RESET_WITH_EMAIL_CODE,
  }
}
