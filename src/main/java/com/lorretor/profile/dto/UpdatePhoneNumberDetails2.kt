package com.lorretor.profile.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * The subtype name is written to and read from the JSON property "A?", so it cannot clash with the
 * single-letter field keys "A", "B" and "C" that every subtype reuses.
 */
@JsonTypeInfo(
  use = JsonTypeInfo.Id.NAME,
  include = JsonTypeInfo.As.PROPERTY,
  property = "A?"
)
@JsonSubTypes(
  JsonSubTypes.Type(
    value = `ProfileProto$UpdatePhoneNumberDetails2`.UpdatePhoneNumberWithSMSCode::class,
    name = "A"
  ),
  JsonSubTypes.Type(
    value = `ProfileProto$UpdatePhoneNumberDetails2`.UpdatePhoneNumberWithChinaCarrierCode::class,
    name = "B"
  ),
  JsonSubTypes.Type(
    value = `ProfileProto$UpdatePhoneNumberDetails2`.UpdatePhoneNumberWithPrivilege::class,
    name = "C"
  )
)
/**
 * Sealed, so the three nested classes are the only variants and a `when` over them needs no else
 * branch.
 */
sealed class `ProfileProto$UpdatePhoneNumberDetails2`(
  @JsonIgnore
  val type: Type
) {

  enum class Type {
    SMS_CODE,

    CHINA_CARRIER_CODE,

    PRIVILEGE
  }

  /**
   * Keeps the generated copy as private as the constructor, which is why copySafe exists as the
   * public way to copy.
   */
  @ConsistentCopyVisibility
  data class UpdatePhoneNumberWithSMSCode private constructor(
    @get:JsonProperty("A")
    val phoneNumber: String,
    @get:JsonProperty("B")
    val code: String,
    @get:JsonProperty("C")
    val token: String
  ) : `ProfileProto$UpdatePhoneNumberDetails2`(type = Type.SMS_CODE) {

    /**
     * Creates a copy of this object with the specified constructor parameters
     */
    fun copySafe(
      phoneNumber: String = this.phoneNumber,
      code: String = this.code,
      token: String = this.token
    ): UpdatePhoneNumberWithSMSCode = copy(
      phoneNumber = phoneNumber,
      code = code,
      token = token
    )

    /**
     * Combines the three fields with the usual factor 31, matching the generated equals on the
     * same fields.
     */
    override fun hashCode(): Int {
      var result = phoneNumber.hashCode()
      result = 31 * result + code.hashCode()
      result = 31 * result + token.hashCode()
      return result
    }

    /**
     * Prints only code and token, so phoneNumber never appears in the string.
     */
    override fun toString(): String = buildString {
      append(this@UpdatePhoneNumberWithSMSCode::class.java.simpleName)
      append("{")
      append("code=").append(code).append(", ")
      append("token=").append(token)
      append("}")
    }

    companion object {
      /**
       * JvmStatic exposes a real static method that Jackson can use as the creator.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") phoneNumber: String,
        @JsonProperty("B") code: String,
        @JsonProperty("C") token: String
      ): UpdatePhoneNumberWithSMSCode = UpdatePhoneNumberWithSMSCode(
        phoneNumber = phoneNumber,
        code = code,
        token = token
      )

      /**
       * Lets callers write UpdatePhoneNumberWithSMSCode(...) even though the constructor is
       * private.
       */
      operator fun invoke(
        phoneNumber: String,
        code: String,
        token: String
      ): UpdatePhoneNumberWithSMSCode = UpdatePhoneNumberWithSMSCode(
        phoneNumber = phoneNumber,
        code = code,
        token = token
      )
    }
  }

  @ConsistentCopyVisibility
  data class UpdatePhoneNumberWithChinaCarrierCode private constructor(
    @get:JsonProperty("A")
    val code: String
  ) : `ProfileProto$UpdatePhoneNumberDetails2`(type = Type.CHINA_CARRIER_CODE) {

    /**
     * Creates a copy of this object with the specified constructor parameters
     */
    fun copySafe(
      code: String = this.code
    ): UpdatePhoneNumberWithChinaCarrierCode = copy(
      code = code
    )

    /**
     * Uses Any's toString, the class name and hash code, so code is never printed.
     */
    override fun toString(): String = super.toString()

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") code: String
      ): UpdatePhoneNumberWithChinaCarrierCode = UpdatePhoneNumberWithChinaCarrierCode(
        code = code
      )

      operator fun invoke(
        code: String
      ): UpdatePhoneNumberWithChinaCarrierCode = UpdatePhoneNumberWithChinaCarrierCode(
        code = code
      )
    }
  }

  @ConsistentCopyVisibility
  data class UpdatePhoneNumberWithPrivilege private constructor(
    @get:JsonProperty("A")
    val phoneNumber: String
  ) : `ProfileProto$UpdatePhoneNumberDetails2`(type = Type.PRIVILEGE) {

    /**
     * Creates a copy of this object with the specified constructor parameters
     */
    fun copySafe(
      phoneNumber: String = this.phoneNumber
    ): UpdatePhoneNumberWithPrivilege = copy(
      phoneNumber = phoneNumber
    )

    override fun toString(): String = super.toString()

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") phoneNumber: String
      ): UpdatePhoneNumberWithPrivilege = UpdatePhoneNumberWithPrivilege(
        phoneNumber = phoneNumber
      )

      operator fun invoke(
        phoneNumber: String
      ): UpdatePhoneNumberWithPrivilege = UpdatePhoneNumberWithPrivilege(
        phoneNumber = phoneNumber
      )
    }
  }
}
