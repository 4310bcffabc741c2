package com.lorretor.invitation.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Wire names "A" and "B" pick the subtype; renaming either breaks existing payloads.
 */
@JsonSubTypes(
  JsonSubTypes.Type(
    name = "A",
    value = AcceptGroupInvitationResponse.AcceptGroupInvitationSuccessResponse::class
  ),
  JsonSubTypes.Type(
    name = "B",
    value = AcceptGroupInvitationResponse.AcceptGroupInvitationErrorResponse::class
  )
)
/**
 * The subtype name goes in a property literally called "A?", so it cannot clash with the "A" field
 * both subtypes carry.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
sealed class AcceptGroupInvitationResponse(@JsonIgnore val type: Type) {
  /**
   * Success carries brand and group under keys "A" and "B"; both are required and non-null.
   */
  @ConsistentCopyVisibility
  data class AcceptGroupInvitationSuccessResponse private constructor(
    @get:JsonProperty(value = "A")
    val brand: String,
    @get:JsonProperty(value = "B")
    val group: String
  ) :
    AcceptGroupInvitationResponse(type = Type.SUCCESS) {

    fun copySafe(
      brand: String = this.brand,
      group: String = this.group
    ): AcceptGroupInvitationSuccessResponse = copy(brand = brand, group = group)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty(value = "A")
        brand: String,
        @JsonProperty(value = "B")
        group: String
      ): com.lorretor.invitation.dto.AcceptGroupInvitationResponse.AcceptGroupInvitationSuccessResponse =
          com.lorretor.invitation.dto.AcceptGroupInvitationResponse.AcceptGroupInvitationSuccessResponse(
              brand = brand, group = group
          )

      operator fun invoke(
        brand: String,
        group: String
      ): com.lorretor.invitation.dto.AcceptGroupInvitationResponse.AcceptGroupInvitationSuccessResponse =
          com.lorretor.invitation.dto.AcceptGroupInvitationResponse.AcceptGroupInvitationSuccessResponse(
              brand = brand, group = group
          )
    }
  }

  /**
   * Key "C" is unused here; ssoRequiredIdp sits under "D", so keys must not be renumbered to close
   * the gap.
   */
  @ConsistentCopyVisibility
  data class AcceptGroupInvitationErrorResponse private constructor(
    @get:JsonProperty(value = "A")
    val error: AcceptGroupInvitationError,
    @get:JsonProperty(value = "B")
    val message: String?,
    @get:JsonProperty(value = "D")
    val ssoRequiredIdp: String?
  ) :
    AcceptGroupInvitationResponse(type = Type.ERROR) {

    fun copySafe(
      error: AcceptGroupInvitationError = this.error,
      message: String? = this.message,
      ssoRequiredIdp: String? = this.ssoRequiredIdp
    ): AcceptGroupInvitationErrorResponse =
        copy(error = error, message = message, ssoRequiredIdp = ssoRequiredIdp)

    /**
     * Declaration order differs from the wire codes, so ordinal must never be serialized in place
     * of getValue.
     */
    enum class AcceptGroupInvitationError {

      SSO_REQUIRED,
      CAPACITY,
      EXPIRED,
      USER_IN_MAX_GROUPS,
      STRICT_INVITE,
      INVALID_DOMAIN,
      UNVERIFIED_EMAIL,
      CANNOT_ACCEPT_GROUP_INVITATION,
      UNKNOWN_ERROR_FROM_PROFILE_SERVICE;

      @JsonValue
      fun getValue(): String =
          when (this) {
            // Codes start at "B"; UNKNOWN_ERROR_FROM_PROFILE_SERVICE takes "F" although it is
            // declared last.
            SSO_REQUIRED -> "B"
            CAPACITY -> "C"
            EXPIRED -> "D"
            USER_IN_MAX_GROUPS -> "E"
            UNKNOWN_ERROR_FROM_PROFILE_SERVICE -> "F"
            STRICT_INVITE -> "G"
            INVALID_DOMAIN -> "H"
            UNVERIFIED_EMAIL -> "I"
            CANNOT_ACCEPT_GROUP_INVITATION -> "J"
          }

      // Must stay the exact inverse of getValue, or a value will not survive a round trip.
      companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): AcceptGroupInvitationError =
            when (value) {
              "B" -> SSO_REQUIRED
              "C" -> CAPACITY
              "D" -> EXPIRED
              "E" -> USER_IN_MAX_GROUPS
              "F" -> UNKNOWN_ERROR_FROM_PROFILE_SERVICE
              "G" -> STRICT_INVITE
              "H" -> INVALID_DOMAIN
              "I" -> UNVERIFIED_EMAIL
              "J" -> CANNOT_ACCEPT_GROUP_INVITATION
              else -> throw
              // Any unrecognised code, including a new one sent by a newer peer, fails
              // deserialization instead of mapping to a default.
              IllegalArgumentException("unknown AcceptGroupInvitationError value: ".plus(value))
            }
      }
    }

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty(value = "A")
        error: AcceptGroupInvitationError,
        @JsonProperty(value = "B")
        message: String?,
        @JsonProperty(value = "D")
        ssoRequiredIdp: String?
      ): com.lorretor.invitation.dto.AcceptGroupInvitationResponse.AcceptGroupInvitationErrorResponse =
          com.lorretor.invitation.dto.AcceptGroupInvitationResponse.AcceptGroupInvitationErrorResponse(
              error = error, message = message, ssoRequiredIdp = ssoRequiredIdp
          )

      /**
       * message and ssoRequiredIdp default to null so callers pass only the error.
       */
      operator fun invoke(
        error: AcceptGroupInvitationError,
        message: String? = null,
        ssoRequiredIdp: String? = null
      ): com.lorretor.invitation.dto.AcceptGroupInvitationResponse.AcceptGroupInvitationErrorResponse =
          com.lorretor.invitation.dto.AcceptGroupInvitationResponse.AcceptGroupInvitationErrorResponse(
              error = error, message = message, ssoRequiredIdp = ssoRequiredIdp
          )
    }
  }

  /**
   * Mirrors the subtype so callers can branch without type checks; ignored in JSON because the
   * discriminator already carries it.
   */
  enum class Type {
    SUCCESS,
    ERROR
  }
}
