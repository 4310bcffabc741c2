package com.lorretor.invitation.dto

import com.lorretor.profile.dto.`ProfileProto$BrandMember`
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue

/**
 * The subtype is read from and written to the property literally named "A?". Its name "A" or "B"
 * picks the success or error class.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?"
)
@JsonSubTypes(
    JsonSubTypes.Type(
        name = "A", value = `InvitationProto$AcceptBrandInvitationResponse`.AcceptBrandInvitationSuccessResponse::class
    ), JsonSubTypes.Type(
        name = "B", value = `InvitationProto$AcceptBrandInvitationResponse`.AcceptBrandInvitationErrorResponse::class
    )
)
sealed class `InvitationProto$AcceptBrandInvitationResponse`(@field:JsonIgnore val type: Type) {

    enum class Type { SUCCESS, ERROR }

    @ConsistentCopyVisibility
    data class AcceptBrandInvitationSuccessResponse private constructor(
        @get:JsonProperty("A") val addedMember: `ProfileProto$BrandMember`,
        @get:JsonProperty("B") val brand: String
    ) : `InvitationProto$AcceptBrandInvitationResponse`(Type.SUCCESS) {

        /**
         * Only named fields are replaced. The rest keep their values, as copy is private.
         */
        fun copySafe(
            addedMember: `ProfileProto$BrandMember` = this.addedMember,
            brand: String = this.brand
        ): AcceptBrandInvitationSuccessResponse = copy(addedMember, brand)

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A") addedMember: `ProfileProto$BrandMember`,
                @JsonProperty("B") brand: String
            ): AcceptBrandInvitationSuccessResponse = AcceptBrandInvitationSuccessResponse(
                addedMember = addedMember,
                brand = brand
            )

            operator fun invoke(
                addedMember: `ProfileProto$BrandMember`,
                brand: String
            ): AcceptBrandInvitationSuccessResponse = AcceptBrandInvitationSuccessResponse(
                addedMember = addedMember,
                brand = brand
            )
        }
    }

    @ConsistentCopyVisibility
    data class AcceptBrandInvitationErrorResponse private constructor(
        @get: JsonProperty("A")
        val error: AcceptBrandInvitationError,
        @get: JsonProperty("B")
        val message: String?,
        @get: JsonProperty("D")
        val ssoRequiredIdp: String?
    ) : `InvitationProto$AcceptBrandInvitationResponse`(Type.ERROR) {

        fun copySafe(
            error: AcceptBrandInvitationError = this.error,
            message: String? = this.message,
            ssoRequiredIdp: String? = this.ssoRequiredIdp
        ): AcceptBrandInvitationErrorResponse = copy(error, message, ssoRequiredIdp)

        /**
         * The wire value is the single letter, not the enum name. The letters are not in
         * declaration order: NOT_FOUND_OR_ALREADY_ACCEPTED is "H", and "A" is unused.
         */
        enum class AcceptBrandInvitationError(@get:JsonValue val value: String) {
            NOT_FOUND_OR_ALREADY_ACCEPTED("H"),
            SSO_REQUIRED("B"),
            CAPACITY("C"),
            EXPIRED("D"),
            STRICT_INVITE("F"),
            INVALID_DOMAIN("G"),
            UNVERIFIED_EMAIL("I"),
            CANNOT_ACCEPT_BRAND_INVITATION("J"),
            UNKNOWN_ERROR_FROM_PROFILE_SERVICE("E");

            companion object {
                @JvmStatic
                @JsonCreator
                fun fromValue(value: String): AcceptBrandInvitationError {
                    // This mapping must stay in step with the letters passed to the constructors
                    // above. An unlisted letter, such as "A" or lowercase "b", throws instead of
                    // falling back to a default. Jackson then reports it as a deserialization
                    // failure.
                    return when (value) {
                        "B" -> SSO_REQUIRED
                        "C" -> CAPACITY
                        "E" -> UNKNOWN_ERROR_FROM_PROFILE_SERVICE
                        "D" -> EXPIRED
                        "F" -> STRICT_INVITE
                        "G" -> INVALID_DOMAIN
                        "H" -> NOT_FOUND_OR_ALREADY_ACCEPTED
                        "I" -> UNVERIFIED_EMAIL
                        "J" -> CANNOT_ACCEPT_BRAND_INVITATION
                        else -> throw IllegalArgumentException("unknown AcceptBrandInvitationError value: $value")
                    }
                }
            }
        }

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A") error: AcceptBrandInvitationError,
                @JsonProperty("B") message: String?,
                @JsonProperty("D") ssoRequiredIdp: String?
            ): AcceptBrandInvitationErrorResponse = AcceptBrandInvitationErrorResponse(
                error = error,
                message = message,
                ssoRequiredIdp = ssoRequiredIdp
            )

            /**
             * Only the error code is required; message and ssoRequiredIdp default to null.
             */
            operator fun invoke(
                error: AcceptBrandInvitationError,
                message: String? = null,
                ssoRequiredIdp: String? = null
            ): AcceptBrandInvitationErrorResponse = AcceptBrandInvitationErrorResponse(
                error = error,
                message = message,
                ssoRequiredIdp = ssoRequiredIdp
            )
        }
    }
}
