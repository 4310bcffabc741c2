/*
 * Models authentication DTOs that Jackson reads and writes. AuthenticationNextSteps and
 * UserNotFoundErrorResponse are sealed hierarchies: JSON names the concrete subclass through a
 * type-id property set by @JsonTypeInfo, and @JsonSubTypes maps each id to one subclass. Each
 * subclass passes its own Type constant to the superclass constructor, and Jackson ignores that
 * field. Subclass fields are written under short @JsonProperty keys on their getters and read back
 * through a static @JsonCreator create, whose parameter keys must match the getters' keys. Several
 * subclasses override toString so that only some of their fields are printed.
 */
package com.lorretor.profile.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.lorretor.oauth.dto.OauthProto

class ProfileAuthnProto {
  class AuthenticateUserResponse {

    enum class Type {
      SUCCESS,
      ERROR
    }
  }

  /**
   * Like AuthenticateUserResponse.Type, this enum has no code mapping, so it is written and read
   * by constant name.
   */
  class AuthenticationSource {

    enum class Type {
      LTIV11,
      LTIV13
    }
  }

  @JsonTypeInfo(
      use = JsonTypeInfo.Id.NAME,
      include = JsonTypeInfo.As.PROPERTY,
      property = "A?")
  @JsonSubTypes(
      JsonSubTypes.Type(
          value = ProfileAuthnProto.UserNotFoundErrorResponse.DefaultUserNotFoundErrorResponse::class, name = "A"))
  sealed class UserNotFoundErrorResponse(@JsonIgnore val type: Type) {

    /**
     * This is the only listed subtype, so "A" is the only type id this hierarchy accepts.
     */
    object DefaultUserNotFoundErrorResponse :
        ProfileAuthnProto.UserNotFoundErrorResponse(Type.GENERIC_USER_NOT_FOUND_ERROR)

    enum class Type {
      GENERIC_USER_NOT_FOUND_ERROR
    }
  }

  @JsonTypeInfo(
      use = JsonTypeInfo.Id.NAME,
      include = JsonTypeInfo.As.PROPERTY,
      property = "A?")
  /**
   * The ids do not follow the subclasses' declaration order: DomainCaptureLoginNextSteps is "H",
   * OauthAccountLinkingNextSteps is "G", SmsMfaRequired is "C" and TotpMfaRequired is "D". Each id
   * must stay unique within this list.
   */
  @JsonSubTypes(
      JsonSubTypes.Type(
          value = ProfileAuthnProto.AuthenticationNextSteps.AccountReactivationRequired::class, name = "A"),
      JsonSubTypes.Type(
          value = ProfileAuthnProto.AuthenticationNextSteps.SsoAccountLinkingNextSteps::class, name = "B"),
      JsonSubTypes.Type(
          value = ProfileAuthnProto.AuthenticationNextSteps.DomainCaptureLoginNextSteps::class, name = "H"),
      JsonSubTypes.Type(
          value = ProfileAuthnProto.AuthenticationNextSteps.OauthAccountLinkingNextSteps::class, name = "G"),
      JsonSubTypes.Type(value = ProfileAuthnProto.AuthenticationNextSteps.SmsMfaRequired::class, name = "C"),
      JsonSubTypes.Type(value = ProfileAuthnProto.AuthenticationNextSteps.TotpMfaRequired::class, name = "D"))
  /**
   * Each of the six subclasses passes a different one of the six Type constants, so a subclass and
   * its Type constant determine each other.
   */
  sealed class AuthenticationNextSteps(@JsonIgnore val type: ProfileAuthnProto.AuthenticationNextSteps.Type) {

    data class AccountReactivationRequired(
        @get:JsonProperty("A")
        val deferredLoginToken: String,

        @get:JsonProperty("B")
        val deletionCutoffDate: Long
    ) : ProfileAuthnProto.AuthenticationNextSteps(Type.ACCOUNT_REACTIVATION_REQUIRED) {
      /**
       * Only deletionCutoffDate is printed; deferredLoginToken never appears in the string.
       */
      override fun toString(): String {
        val sb = StringBuilder()
        sb.append(AccountReactivationRequired::class.java.simpleName).append("{")
        sb.append("deletionCutoffDate=" + deletionCutoffDate)
        sb.append("}")
        return "$sb"
      }

      companion object {
        @JvmStatic
        @JsonCreator
        fun create(
            @JsonProperty("A") deferredLoginToken: String,
            @JsonProperty("B") deletionCutoffDate: Long
        ): AccountReactivationRequired {
          return AccountReactivationRequired(deferredLoginToken, deletionCutoffDate)
        }
      }
    }

    /**
     * The four flags default to false only for direct constructor calls. create passes every
     * argument through, so the defaults do not apply there. Key "F" comes before "D" and "E" in
     * the parameter list; keys follow the annotations, not the position.
     */
    data class SsoAccountLinkingNextSteps(
        @get:JsonProperty("A")
        val idpLoginRequired: Boolean = false,

        @get:JsonProperty("B")
        val canvaLoginRequired: Boolean = false,

        @get:JsonProperty("C")
        val userAckRequired: Boolean = false,

        @get:JsonProperty("F")
        val mustAcceptSsoLinking: Boolean = false,

        @get:JsonProperty("D")
        val email: String,

        @get:JsonProperty("E")
        val ssoLinkingToken: String
    ) : ProfileAuthnProto.AuthenticationNextSteps(Type.SSO_LINKING_REQUIRED) {
      /**
       * Prints the four flags only; email and ssoLinkingToken are not printed.
       */
      override fun toString(): String {
        val sb = StringBuilder()
        sb.append(SsoAccountLinkingNextSteps::class.java.simpleName).append("{")
        sb.append("idpLoginRequired=").append(idpLoginRequired).append(", ")
        sb.append("canvaLoginRequired=").append(canvaLoginRequired).append(", ")
        sb.append("userAckRequired=").append(userAckRequired).append(", ")
        sb.append("mustAcceptSsoLinking=" + mustAcceptSsoLinking)
        sb.append("}")
        return "$sb"
      }

      companion object {
        @JvmStatic
        @JsonCreator
        fun create(
            @JsonProperty("A") idpLoginRequired: Boolean,
            @JsonProperty("B") canvaLoginRequired: Boolean,
            @JsonProperty("C") userAckRequired: Boolean,
            @JsonProperty("F") mustAcceptSsoLinking: Boolean,
            @JsonProperty("D") email: String,
            @JsonProperty("E") ssoLinkingToken: String
        ): SsoAccountLinkingNextSteps {
          return SsoAccountLinkingNextSteps(
              idpLoginRequired,
              canvaLoginRequired,
              userAckRequired,
              mustAcceptSsoLinking,
              email,
              ssoLinkingToken)
        }
      }
    }

    data class DomainCaptureLoginNextSteps(
        @get:JsonProperty("A")
        val email: String,

        @get:JsonProperty("B")
        val ownerDisplayName: String,

        @get:JsonProperty("C")
        val mustAcceptDomainCapture: Boolean = false,

        @get:JsonProperty("D")
        val domainCaptureLoginToken: String
    ) : ProfileAuthnProto.AuthenticationNextSteps(Type.DOMAIN_CAPTURE_LOGIN_REQUIRED) {
      /**
       * Prints ownerDisplayName and mustAcceptDomainCapture; email and domainCaptureLoginToken are
       * left out.
       */
      override fun toString(): String {
        val sb = StringBuilder()
        sb.append(DomainCaptureLoginNextSteps::class.java.simpleName).append("{")
        sb.append("ownerDisplayName=").append(ownerDisplayName).append(", ")
        sb.append("mustAcceptDomainCapture=" + mustAcceptDomainCapture)
        sb.append("}")
        return "$sb"
      }

      companion object {
        @JvmStatic
        @JsonCreator
        fun create(
            @JsonProperty("A") email: String,
            @JsonProperty("B") ownerDisplayName: String,
            @JsonProperty("C") mustAcceptDomainCapture: Boolean,
            @JsonProperty("D") domainCaptureLoginToken: String
        ): DomainCaptureLoginNextSteps {
          return DomainCaptureLoginNextSteps(
              email, ownerDisplayName, mustAcceptDomainCapture, domainCaptureLoginToken)
        }
      }
    }

    /**
     * platform is written and read in whatever JSON form OauthProto.Platform defines.
     */
    data class OauthAccountLinkingNextSteps(
        @get:JsonProperty("A")
        val email: String,

        @get:JsonProperty("B")
        val platform: OauthProto.Platform,

        @get:JsonProperty("C")
        val oauthLinkingToken: String
    ) : ProfileAuthnProto.AuthenticationNextSteps(Type.OAUTH_LINKING_REQUIRED) {
      /**
       * Prints only platform; email and oauthLinkingToken are not printed.
       */
      override fun toString(): String {
        val sb = StringBuilder()
        sb.append(OauthAccountLinkingNextSteps::class.java.simpleName).append("{")
        sb.append("platform=" + platform)
        sb.append("}")
        return "$sb"
      }

      companion object {
        @JvmStatic
        @JsonCreator
        fun create(
            @JsonProperty("A") email: String,
            @JsonProperty("B") platform: OauthProto.Platform,
            @JsonProperty("C") oauthLinkingToken: String
        ): OauthAccountLinkingNextSteps {
          return OauthAccountLinkingNextSteps(
              email,
              platform,
              oauthLinkingToken)
        }
      }
    }

    data class TotpMfaRequired(
        @get:JsonProperty("A") val token: String
    ) : ProfileAuthnProto.AuthenticationNextSteps(Type.TOTP_MFA_REQUIRED) {
      /**
       * super resolves to AuthenticationNextSteps, which does not override toString, so the result
       * is Any's form: the class name, "@" and the hex of hashCode(). That hashCode is the
       * data-class one, derived from token, and the token text itself is not printed.
       */
      override fun toString(): String {
        return super.toString()
      }

      companion object {
        @JvmStatic
        @JsonCreator
        fun create(@JsonProperty("A") token: String): TotpMfaRequired {
          return TotpMfaRequired(token)
        }
      }
    }

    data class SmsMfaRequired(
        @get:JsonProperty("A") val token: String,
        @get:JsonProperty("B") val obfuscatedPhoneNumber: String
    ) : ProfileAuthnProto.AuthenticationNextSteps(Type.SMS_MFA_REQUIRED) {
      override fun toString(): String {
        val sb = StringBuilder()
        sb.append(SmsMfaRequired::class.java.simpleName).append("{")
        sb.append("obfuscatedPhoneNumber=").append(obfuscatedPhoneNumber)
        sb.append("}")
        return "$sb"
      }

      companion object {
        /**
         * The create keys "A" and "B" must match the getters' keys; the constructor applies no
         * check to either string.
         */
        @JvmStatic
        @JsonCreator
        fun create(
            @JsonProperty("A") token: String,
            @JsonProperty("B") obfuscatedPhoneNumber: String
        ): SmsMfaRequired {
          return SmsMfaRequired(token, obfuscatedPhoneNumber)
        }
      }
    }

    enum class Type {
      ACCOUNT_REACTIVATION_REQUIRED,
      SSO_LINKING_REQUIRED,
      DOMAIN_CAPTURE_LOGIN_REQUIRED,
      OAUTH_LINKING_REQUIRED,
      SMS_MFA_REQUIRED,
      TOTP_MFA_REQUIRED
    }
  }
}
