/*
 * Defines the JSON shape returned when a signup update finishes, as either a success or an error
 * payload. Jackson reads the "type" property to choose the subclass, then calls that subclass's
 * static creator with the named fields. On output, Jackson writes the subtype name back as "type".
 * The `Type` enum keeps the same SUCCESS/ERROR split in code.
 */
package com.lorretor.signup.dto

import com.lorretor.profile.dto.ProfileProto.Brand
import com.lorretor.profile.dto.ProfileProto.SignupNextSteps
import com.lorretor.profile.dto.ProfileProto.UserDetails
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

object SignupBaseProto {
  /**
   * The type id is stored inside the object as a "type" property. Its value must be one of the
   * names listed below, or Jackson cannot choose a subclass.
   */
  @JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "type", use = JsonTypeInfo.Id.NAME)
  @JsonSubTypes(value = [
      JsonSubTypes.Type(value = UpdateSignupResponse.UpdateSignupSuccessResponse::class, name = "SUCCESS"),
      JsonSubTypes.Type(value = UpdateSignupResponse.UpdateSignupErrorResponse::class, name = "ERROR")])
  /**
   * Because the class is sealed, these two nested classes are its only subclasses. Each one passes
   * its fixed `Type` constant to this constructor.
   */
  sealed class UpdateSignupResponse constructor(@field:JsonIgnore
                                                val type: Type) {
    /**
     * The constant names match the JSON subtype names, so `type` and the serialized "type" value
     * agree.
     */
    enum class Type {
      SUCCESS,

      ERROR
    }

    data class UpdateSignupErrorResponse(@get:JsonProperty("endUserMessage")
                                         val endUserMessage: String? =
        null,
        @get:JsonProperty("requestId")
        val requestId: String? = null,
        @get:JsonProperty("ssoRedirectPath")
        val ssoRedirectPath: String? = null,
        @get:JsonProperty("ssoBrand")
        val ssoBrand: String? = null,
        @get:JsonProperty("emailNotAvailable")
        val emailNotAvailable: Boolean = false,
        @get:JsonProperty("signupNextSteps")
        val signupNextSteps: SignupNextSteps? = null) : UpdateSignupResponse(Type.ERROR) {
      /**
       * Kotlin default values are not used when Jackson deserializes through this creator. A
       * missing string field arrives as null, and a missing `emailNotAvailable` arrives as the JVM
       * default, false.
       */
      companion object {
        @JvmStatic
        @JsonCreator
        fun create(
          @JsonProperty("endUserMessage") endUserMessage: String?,
          @JsonProperty("requestId") requestId: String?,
          @JsonProperty("ssoRedirectPath") ssoRedirectPath: String?,
          @JsonProperty("ssoBrand") ssoBrand: String?,
          @JsonProperty("emailNotAvailable") emailNotAvailable: Boolean,
          @JsonProperty("signupNextSteps") signupNextSteps: SignupNextSteps?
        ): UpdateSignupErrorResponse = UpdateSignupErrorResponse(endUserMessage, requestId,
            ssoRedirectPath, ssoBrand, emailNotAvailable, signupNextSteps)
      }
    }

    data class UpdateSignupSuccessResponse(@get:JsonProperty("user")
                                           val user: UserDetails,
        @get:JsonProperty("redirect") val redirect: String? = null,
        @get:JsonProperty("brand") val brand: Brand,
        @get:JsonProperty("xatToken") val xatToken: String? = null,
        @get:JsonProperty("attToken") val attToken: String? = null,
        @get:JsonProperty("documentId") val documentId: String? = null,
        @get:JsonProperty("documentVersion") val documentVersion: Int? =
            null) : UpdateSignupResponse(Type.SUCCESS) {
      /**
       * `user` and `brand` are non-null parameters. If either is absent from the JSON, Kotlin's
       * null check on the parameter rejects the call and deserialization fails.
       */
      companion object {
        @JvmStatic
        @JsonCreator
        fun create(
          @JsonProperty("user") user: UserDetails,
          @JsonProperty("redirect") redirect: String?,
          @JsonProperty("brand") brand: Brand,
          @JsonProperty("xatToken") xatToken: String?,
          @JsonProperty("attToken") attToken: String?,
          @JsonProperty("documentId") documentId: String?,
          @JsonProperty("documentVersion") documentVersion: Int?
        ): UpdateSignupSuccessResponse = UpdateSignupSuccessResponse(user, redirect, brand,
            xatToken, attToken, documentId, documentVersion)
      }
    }
  }
}
