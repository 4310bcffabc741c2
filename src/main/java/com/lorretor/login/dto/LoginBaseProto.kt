/*
 * Defines the login response sent back to clients as a sealed hierarchy with two outcomes, success
 * and error, serialized with Jackson under short single-letter JSON property names. Jackson picks
 * the concrete subclass from a type discriminator when reading, and writes that discriminator when
 * writing. Each subclass has a static @JsonCreator factory that mirrors its constructor property
 * by property, so a field added to one must be added to the other under the same JSON name. The
 * error variant overrides toString so that its string form is built by hand.
 */
package com.lorretor.login.dto

import com.lorretor.profile.dto.ProfileAuthnProto.AuthenticationNextSteps
import com.lorretor.profile.dto.ProfileAuthnProto.AuthenticationNextSteps.SsoAccountLinkingNextSteps
import com.lorretor.profile.dto.ProfileAuthnProto.UserNotFoundErrorResponse
import com.lorretor.profile.dto.ProfileProto.UserDetails
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Base proto types used for the login experience.
 */
class LoginBaseProto {

  /**
   * The discriminator is written as an extra JSON property named "A?", holding "A" for a success
   * and "B" for an error. That name differs from the subclasses' own "A" field, so the two do not
   * collide.
   */
  @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
  @JsonSubTypes(
      JsonSubTypes.Type(name = "A", value = LoginResponseV2.LoginSuccessResponse::class),
      JsonSubTypes.Type(name = "B", value = LoginResponseV2.LoginErrorResponse::class)
  )
  /**
   * The type field is ignored by Jackson, so it never appears in JSON. Each subclass fixes it
   * through its superclass constructor call, giving callers a when-friendly tag without a type
   * check.
   */
  sealed class LoginResponseV2(

    @field:JsonIgnore
    val type: Type
  ) {

    /**
     * JSON names are not assigned in declaration order: documentId is "E", attToken is "G" and
     * documentVersion is "H". Match a field by its annotation, not by its position.
     */
    data class LoginSuccessResponse(
      @get:JsonProperty("A")
      val csrfTokens: Map<String, String> = mapOf(),
      @get:JsonProperty("B") val userReactivated: Boolean,
      @get:JsonProperty("C") val redirect: String? = null,
      @get:JsonProperty("D") val xatToken: String? = null,
      @get:JsonProperty("G") val attToken: String? = null,
      @get:JsonProperty("E") val documentId: String? = null,
      @get:JsonProperty("H") val documentVersion: Int? = null,
      @get:JsonProperty("F") val user: UserDetails? = null
    ) : LoginResponseV2(Type.SUCCESS) {

      companion object {
        @JsonCreator
        @JvmStatic
        fun create(
          @JsonProperty("A")
          csrfTokens: Map<String, String>?,
          @JsonProperty("B") userReactivated: Boolean,
          @JsonProperty("C") redirect: String?,
          @JsonProperty("D") xatToken: String?,
          @JsonProperty("G") attToken: String?,
          @JsonProperty("E") documentId: String?,
          @JsonProperty("H") documentVersion: Int?,
          @JsonProperty("F") user: UserDetails?
        ): LoginSuccessResponse {
          // A null or absent "A" becomes an empty map, so csrfTokens is never null after
          // deserialization even though the parameter is nullable.
          return LoginSuccessResponse(
              csrfTokens ?: mapOf(),
              userReactivated,
              redirect,
              xatToken,
              attToken,
              documentId,
              documentVersion,
              user
          )
        }
      }
    }

    /**
     * Most flags default to false and most details default to null, so a response normally sets
     * only the fields that apply. For example, LoginErrorResponse(throttledLogin = true)
     * serializes with F true and every other flag false.
     */
    data class LoginErrorResponse(
      @get:JsonProperty("A")
      val endUserMessage: String? = null,
      @get:JsonProperty("U") val requestId: String? = null,
      @get:JsonProperty("G") val ssoRedirectPath: String? = null,
      @get:JsonProperty("O") val ssoBrand: String? = null,
      @get:JsonProperty("I") val ssoRequired: Boolean? = null,
      @get:JsonProperty("M") val canBypassSsoRequired: Boolean? = null,
      @get:JsonProperty("H")
      val ssoLinkingNextSteps: SsoAccountLinkingNextSteps? = null,
      @get:JsonProperty("C") val invalidUserOrPassword: Boolean = false,
      @get:JsonProperty("T") val invalidOneTimeCode: Boolean = false,
      @get:JsonProperty("D") val invalidMfaCodeOrToken: Boolean = false,
      @get:JsonProperty("E") val passwordResetRequired: Boolean = false,
      @get:JsonProperty("L") val missingCaptchaToken: Boolean = false,
      @get:JsonProperty("Q") val invalidCaptchaToken: Boolean = false,
      @get:JsonProperty("S") val invalidPrincipalChange: Boolean = false,
      @get:JsonProperty("F") val throttledLogin: Boolean = false,
      @get:JsonProperty("P")
      val authNextSteps: AuthenticationNextSteps? = null,
      @get:JsonProperty("R")
      val chinaCarrierSignupToken: String? = null,
      @get:JsonProperty("W")
      val userNotFoundError: UserNotFoundErrorResponse? = null
    ) : LoginResponseV2(Type.ERROR) {

      // chinaCarrierSignupToken is left out of the string form.
      override fun toString(): String {
        // Because this override replaces the data class's generated toString, any new field must
        // be appended here by hand or it will not show up in logs. The output has the form
        // LoginErrorResponse{endUserMessage=..., ..., userNotFoundError=...}.
        val builder = StringBuilder(LoginErrorResponse::class.java.simpleName)
        builder.append("{")
        builder.append("endUserMessage=$endUserMessage").append(", ")
        builder.append("requestId=$requestId").append(", ")
        builder.append("ssoRedirectPath=$ssoRedirectPath").append(", ")
        builder.append("ssoBrand=$ssoBrand").append(", ")
        builder.append("ssoRequired=$ssoRequired").append(", ")
        builder.append("canBypassSsoRequired=$canBypassSsoRequired").append(", ")
        builder.append("ssoLinkingNextSteps=$ssoLinkingNextSteps").append(", ")
        builder.append("invalidUserOrPassword=$invalidUserOrPassword").append(", ")
        builder.append("invalidOneTimeCode=$invalidOneTimeCode").append(", ")
        builder.append("invalidMfaCodeOrToken=$invalidMfaCodeOrToken").append(", ")
        builder.append("passwordResetRequired=$passwordResetRequired").append(", ")
        builder.append("missingCaptchaToken=$missingCaptchaToken").append(", ")
        builder.append("invalidCaptchaToken=$invalidCaptchaToken").append(", ")
        builder.append("invalidPrincipalChange=$invalidPrincipalChange").append(", ")
        builder.append("throttledLogin=$throttledLogin").append(", ")
        // The last two fields and the closing brace are chained in a single expression. The
        // separator added after authNextSteps keeps the same ", " spacing as the lines above.
        return builder.append("authNextSteps=$authNextSteps").append(", ")
            .append("userNotFoundError=$userNotFoundError").append("}").toString()
      }

      companion object {
        /**
         * The parameter canByPassSsoRequired, with a capital P, feeds the property
         * canBypassSsoRequired. The JSON name "M" is what links the two, not the Kotlin name.
         */
        @JsonCreator
        @JvmStatic
        fun create(
          @JsonProperty("A")
          endUserMessage: String?,
          @JsonProperty("U") requestId: String?,
          @JsonProperty("G") ssoRedirectPath: String?,
          @JsonProperty("O") ssoBrand: String?,
          @JsonProperty("I") ssoRequired: Boolean?,
          @JsonProperty("M") canByPassSsoRequired: Boolean?,
          @JsonProperty("H")
          ssoLinkingNextSteps: SsoAccountLinkingNextSteps?,
          @JsonProperty("C") invalidUserOrPassword: Boolean,
          @JsonProperty("T") invalidOneTimeCode: Boolean,
          @JsonProperty("D") invalidMfaCodeOrToken: Boolean,
          @JsonProperty("E") passwordResetRequired: Boolean,
          @JsonProperty("L") missingCaptchaToken: Boolean,
          @JsonProperty("Q") invalidCaptchaToken: Boolean,
          @JsonProperty("S") invalidPrincipalChange: Boolean,
          @JsonProperty("F") throttledLogin: Boolean,
          @JsonProperty("P")
          authNextSteps: AuthenticationNextSteps?,
          @JsonProperty("R")
          chinaCarrierSignupToken: String?,
          @JsonProperty("W")
          userNotFoundError: UserNotFoundErrorResponse?
        ): LoginErrorResponse {
          // Arguments are passed by position, and nine of them are Booleans, so swapping two of
          // them would still compile and would silently set the wrong flag. Keep this order
          // identical to the constructor's.
          return LoginErrorResponse(
              endUserMessage,
              requestId,
              ssoRedirectPath,
              ssoBrand,
              ssoRequired,
              canByPassSsoRequired,
              ssoLinkingNextSteps,
              invalidUserOrPassword,
              invalidOneTimeCode,
              invalidMfaCodeOrToken,
              passwordResetRequired,
              missingCaptchaToken,
              invalidCaptchaToken,
              invalidPrincipalChange,
              throttledLogin,
              authNextSteps,
              chinaCarrierSignupToken,
              userNotFoundError
          )
        }
      }
    }

    /**
     * There is one constant per subclass: SUCCESS is fixed by LoginSuccessResponse and ERROR by
     * LoginErrorResponse.
     */
    enum class Type {
      SUCCESS, ERROR
    }
  }

}
