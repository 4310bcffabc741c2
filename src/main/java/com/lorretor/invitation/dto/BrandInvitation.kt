package com.lorretor.invitation.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * The discriminator key is "A?", not "A", because every subtype already uses "A" for one of its
 * own fields. Changing any subtype name below breaks reading of stored or sent JSON.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "A?", include = JsonTypeInfo.As.PROPERTY)
@JsonSubTypes(
    JsonSubTypes.Type(name = "A", value = BrandInvitation.SingleUseEmailBrandInvitation::class),
    JsonSubTypes.Type(name = "D", value = BrandInvitation.SingleUseUserIdBrandInvitation::class),
    JsonSubTypes.Type(name = "B", value = BrandInvitation.MultiUseShortBrandInvitation::class),
    JsonSubTypes.Type(name = "C", value = BrandInvitation.MultiUsePermanentBrandInvitation::class)
)
/**
 * Each subclass overrides every shared property, so the JSON keys come from the subclass getters,
 * not from these constructor parameters.
 */
sealed class BrandInvitation(
    @field:JsonIgnore
    val type: Type,
    open val brand: String,
    open val createdAt: Long?,
    open val expiry: Long?,
    open val inviterId: String,
    open val brandDetails: BrandDetails?,
    open val joinUrl: String?
) {
    /**
     * This is derived from the subclass alone and is never written to JSON. On reading, the
     * subtype is chosen by the "A?" discriminator and each subclass sets its own constant.
     */
    enum class Type {
        SINGLE_USE_EMAIL_INVITATION,
        SINGLE_USE_USER_ID_INVITATION,
        MULTI_USE_SHORT_INVITATION,
        MULTI_USE_PERMANENT_INVITATION
    }

    /**
     * The constructor is private, and with this annotation the generated copy is private too. New
     * instances can only come from invoke, fromJson or copySafe.
     */
    @ConsistentCopyVisibility
    data class SingleUseEmailBrandInvitation private constructor(
        @get:JsonProperty("N") override val brand: String,
        @get:JsonProperty("O") override val createdAt: Long?,
        @get:JsonProperty("K") override val expiry: Long?,
        @get:JsonProperty("P") override val inviterId: String,
        @get:JsonProperty("L") override val brandDetails: BrandDetails?,
        @get:JsonProperty("M") override val joinUrl: String?,
        @get:JsonProperty("A") val inviteeEmail: String,
        @get:JsonProperty("B") val role: BrandUserRole,
        @get:JsonProperty("F") val token: String?
    ) : BrandInvitation(
        Type.SINGLE_USE_EMAIL_INVITATION, brand, createdAt, expiry, inviterId, brandDetails, joinUrl
    ) {
        fun copySafe(
            brand: String = this.brand,
            createdAt: Long? = this.createdAt,
            expiry: Long? = this.expiry,
            inviterId: String = this.inviterId,
            brandDetails: BrandDetails? = this.brandDetails,
            joinUrl: String? = this.joinUrl,
            inviteeEmail: String = this.inviteeEmail,
            role: BrandUserRole = this.role,
            token: String? = this.token
        ): SingleUseEmailBrandInvitation =
            copy(
                brand, createdAt, expiry, inviterId, brandDetails, joinUrl, inviteeEmail, role, token
            )

        /**
         * This prints only brand, timestamps, inviter, brandDetails and role. Token, joinUrl and
         * inviteeEmail never appear in the output.
         */
        override fun toString(): String {
            return SingleUseEmailBrandInvitation::class.java.simpleName.let {
                val builder = StringBuilder("$it{")
                builder.append("brand=$brand").append(", ")
                builder.append("createdAt=$createdAt").append(", ")
                builder.append("expiry=$expiry").append(", ")
                builder.append("inviterId=$inviterId").append(", ")
                builder.append("brandDetails=$brandDetails").append(", ")
                builder.append("role=$role")
                builder.append("}").toString()
            }
        }

        /**
         * fromJson has no defaults, so each key must map to a parameter. A missing nullable key
         * becomes null. A missing or null "N", "P", "A", or "B" is rejected by Kotlin's non-null
         * parameter checks before construction.
         */
        companion object {
            // Entry point used by Jackson to deserialize this subtype
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("N") brand: String,
                @JsonProperty("O") createdAt: Long?,
                @JsonProperty("K") expiry: Long?,
                @JsonProperty("P") inviterId: String,
                @JsonProperty("L") brandDetails: BrandDetails?,
                @JsonProperty("M") joinUrl: String?,
                @JsonProperty("A") inviteeEmail: String,
                @JsonProperty("B") role: BrandUserRole,
                @JsonProperty("F") token: String?
            ): SingleUseEmailBrandInvitation {
                // Keys "A", "B" and "F" here map to inviteeEmail, role and token. The same letters
                // mean other fields in the other subtypes.
                return SingleUseEmailBrandInvitation(
                    brand, createdAt, expiry, inviterId, brandDetails, joinUrl, inviteeEmail, role, token
                )
            }

            /**
             * This lets callers write SingleUseEmailBrandInvitation(...) despite the private
             * constructor. Optional fields default to null here, which fromJson does not do.
             */
            operator fun invoke(
                brand: String,
                createdAt: Long? = null,
                expiry: Long? = null,
                inviterId: String,
                brandDetails: BrandDetails? = null,
                joinUrl: String? = null,
                inviteeEmail: String,
                role: BrandUserRole,
                token: String? = null
            ): SingleUseEmailBrandInvitation {
                return SingleUseEmailBrandInvitation(
                    brand, createdAt, expiry, inviterId, brandDetails, joinUrl, inviteeEmail, role, token
                )
            }
        }
    }

    /**
     * The constructor is private, and the copy is private as well. Unlike the email variant, the
     * token is required and is keyed "E", not "F".
     */
    @ConsistentCopyVisibility
    data class SingleUseUserIdBrandInvitation private constructor(
        @get:JsonProperty("N") override val brand: String,
        @get:JsonProperty("O") override val createdAt: Long?,
        @get:JsonProperty("K") override val expiry: Long?,
        @get:JsonProperty("P") override val inviterId: String,
        @get:JsonProperty("L") override val brandDetails: BrandDetails?,
        @get:JsonProperty("M") override val joinUrl: String?,
        @get:JsonProperty("A") val inviteeUserId: String,
        @get:JsonProperty("B") val role: BrandUserRole,
        @get:JsonProperty("E") val token: String
    ) : BrandInvitation(
        Type.SINGLE_USE_USER_ID_INVITATION,
        brand,
        createdAt,
        expiry,
        inviterId,
        brandDetails,
        joinUrl
    ) {
        /**
         * Same contract as the email variant's copySafe. The token stays non-null.
         */
        fun copySafe(
            brand: String = this.brand,
            createdAt: Long? = this.createdAt,
            expiry: Long? = this.expiry,
            inviterId: String = this.inviterId,
            brandDetails: BrandDetails? = this.brandDetails,
            joinUrl: String? = this.joinUrl,
            inviteeUserId: String = this.inviteeUserId,
            role: BrandUserRole = this.role,
            token: String = this.token
        ): SingleUseUserIdBrandInvitation =
            copy(
                brand, createdAt, expiry, inviterId, brandDetails, joinUrl, inviteeUserId, role, token
            )

        /**
         * This prints inviteeUserId and role but never the token or joinUrl.
         */
        override fun toString(): String {
            return SingleUseUserIdBrandInvitation::class.java.simpleName.let {
                val builder = StringBuilder("$it{")
                builder.append("brand=$brand").append(", ")
                builder.append("createdAt=$createdAt").append(", ")
                builder.append("expiry=$expiry").append(", ")
                builder.append("inviterId=$inviterId").append(", ")
                builder.append("brandDetails=$brandDetails").append(", ")
                builder.append("inviteeUserId=$inviteeUserId").append(", ")
                builder.append("role=$role")
                builder.append("}").toString()
            }
        }

        /**
         * A payload missing "E", or with a null "E", fails here because token is non-null.
         */
        companion object {
            // Entry point used by Jackson to deserialize this subtype
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("N") brand: String,
                @JsonProperty("O") createdAt: Long?,
                @JsonProperty("K") expiry: Long?,
                @JsonProperty("P") inviterId: String,
                @JsonProperty("L") brandDetails: BrandDetails?,
                @JsonProperty("M") joinUrl: String?,
                @JsonProperty("A") inviteeUserId: String,
                @JsonProperty("B") role: BrandUserRole,
                @JsonProperty("E") token: String
            ): SingleUseUserIdBrandInvitation {
                // Key "A" holds inviteeUserId for this subtype, not an email.
                return SingleUseUserIdBrandInvitation(
                    brand,
                    createdAt,
                    expiry,
                    inviterId,
                    brandDetails,
                    joinUrl,
                    inviteeUserId,
                    role,
                    token
                )
            }

            /**
             * The token has no default, so every new user-id invitation must be given one up
             * front.
             */
            operator fun invoke(
                brand: String,
                createdAt: Long? = null,
                expiry: Long? = null,
                inviterId: String,
                brandDetails: BrandDetails? = null,
                joinUrl: String? = null,
                inviteeUserId: String,
                role: BrandUserRole,
                token: String
            ): SingleUseUserIdBrandInvitation {
                return SingleUseUserIdBrandInvitation(
                    brand,
                    createdAt,
                    expiry,
                    inviterId,
                    brandDetails,
                    joinUrl,
                    inviteeUserId,
                    role,
                    token
                )
            }
        }
    }

    /**
     * This has no invitee or role. Key "A" holds the token, so the same JSON letter carries a
     * different meaning than in the single-use subtypes.
     */
    @ConsistentCopyVisibility
    data class MultiUseShortBrandInvitation private constructor(
        @get:JsonProperty("N") override val brand: String,
        @get:JsonProperty("O") override val createdAt: Long?,
        @get:JsonProperty("K") override val expiry: Long?,
        @get:JsonProperty("P") override val inviterId: String,
        @get:JsonProperty("L") override val brandDetails: BrandDetails?,
        @get:JsonProperty("M") override val joinUrl: String?,
        @get:JsonProperty("A") val token: String
    ) : BrandInvitation(
        type = Type.MULTI_USE_SHORT_INVITATION,
        brand = brand,
        createdAt = createdAt,
        expiry = expiry,
        inviterId = inviterId,
        brandDetails = brandDetails,
        joinUrl = joinUrl
    ) {
        /**
         * Routes through the private copy, so the private-constructor rule still holds for derived
         * instances.
         */
        fun copySafe(
            brand: String = this.brand,
            createdAt: Long? = this.createdAt,
            expiry: Long? = this.expiry,
            inviterId: String = this.inviterId,
            brandDetails: BrandDetails? = this.brandDetails,
            joinUrl: String? = this.joinUrl,
            token: String = this.token
        ): MultiUseShortBrandInvitation =
            copy(
                brand, createdAt, expiry, inviterId, brandDetails, joinUrl, token
            )

        /**
         * This prints neither the token nor joinUrl.
         */
        override fun toString(): String {
            return MultiUseShortBrandInvitation::class.java.simpleName.let {
                val builder = StringBuilder("$it{")
                builder.append("brand=$brand").append(", ")
                builder.append("createdAt=$createdAt").append(", ")
                builder.append("expiry=$expiry").append(", ")
                builder.append("inviterId=$inviterId").append(", ")
                builder.append("brandDetails=$brandDetails")
                builder.append("}").toString()
            }
        }

        /**
         * Missing or null "N", "P" or "A" is rejected. Missing "O", "K", "L" or "M" become null.
         */
        companion object {
            // Entry point used by Jackson to deserialize this subtype
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("N") brand: String,
                @JsonProperty("O") createdAt: Long?,
                @JsonProperty("K") expiry: Long?,
                @JsonProperty("P") inviterId: String,
                @JsonProperty("L") brandDetails: BrandDetails?,
                @JsonProperty("M") joinUrl: String?,
                @JsonProperty("A") token: String
            ): MultiUseShortBrandInvitation = MultiUseShortBrandInvitation(
                brand, createdAt, expiry, inviterId, brandDetails, joinUrl, token
            )

            /**
             * Lets callers build an instance with only brand, inviterId and token. Everything else
             * defaults to null.
             */
            operator fun invoke(
                brand: String,
                createdAt: Long? = null,
                expiry: Long? = null,
                inviterId: String,
                brandDetails: BrandDetails? = null,
                joinUrl: String? = null,
                token: String
            ): MultiUseShortBrandInvitation = MultiUseShortBrandInvitation(
                brand, createdAt, expiry, inviterId, brandDetails, joinUrl, token
            )
        }
    }

    /**
     * Same fields and keys as MultiUseShortBrandInvitation. Jackson tells the two apart only by
     * the discriminator value, "B" or "C".
     */
    @ConsistentCopyVisibility
    data class MultiUsePermanentBrandInvitation private constructor(
        @get:JsonProperty("N") override val brand: String,
        @get:JsonProperty("O") override val createdAt: Long?,
        @get:JsonProperty("K") override val expiry: Long?,
        @get:JsonProperty("P") override val inviterId: String,
        @get:JsonProperty("L") override val brandDetails: BrandDetails?,
        @get:JsonProperty("M") override val joinUrl: String?,
        @get:JsonProperty("A") val token: String
    ) : BrandInvitation(
        type = Type.MULTI_USE_PERMANENT_INVITATION,
        brand = brand,
        createdAt = createdAt,
        expiry = expiry,
        inviterId = inviterId,
        brandDetails = brandDetails,
        joinUrl = joinUrl
    ) {
        /**
         * Routes through the private copy, so the private-constructor rule still holds for derived
         * instances.
         */
        fun copySafe(
            brand: String = this.brand,
            createdAt: Long? = this.createdAt,
            expiry: Long? = this.expiry,
            inviterId: String = this.inviterId,
            brandDetails: BrandDetails? = this.brandDetails,
            joinUrl: String? = this.joinUrl,
            token: String = this.token
        ): MultiUsePermanentBrandInvitation =
            copy(
                brand, createdAt, expiry, inviterId, brandDetails, joinUrl, token
            )

        /**
         * This prints neither the token nor joinUrl.
         */
        override fun toString(): String {
            return MultiUsePermanentBrandInvitation::class.java.simpleName.let {
                val builder = StringBuilder("$it{")
                builder.append("brand=$brand").append(", ")
                builder.append("createdAt=$createdAt").append(", ")
                builder.append("expiry=$expiry").append(", ")
                builder.append("inviterId=$inviterId").append(", ")
                builder.append("brandDetails=$brandDetails")
                builder.append("}").toString()
            }
        }

        /**
         * Missing or null "N", "P" or "A" is rejected. Missing "O", "K", "L" or "M" become null.
         */
        companion object {
            // Entry point used by Jackson to deserialize this subtype
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("N") brand: String,
                @JsonProperty("O") createdAt: Long?,
                @JsonProperty("K") expiry: Long?,
                @JsonProperty("P") inviterId: String,
                @JsonProperty("L") brandDetails: BrandDetails?,
                @JsonProperty("M") joinUrl: String?,
                @JsonProperty("A") token: String
            ): MultiUsePermanentBrandInvitation = MultiUsePermanentBrandInvitation(
                brand, createdAt, expiry, inviterId, brandDetails, joinUrl, token
            )

            /**
             * Lets callers build an instance with only brand, inviterId and token. Everything else
             * defaults to null.
             */
            operator fun invoke(
                brand: String,
                createdAt: Long? = null,
                expiry: Long? = null,
                inviterId: String,
                brandDetails: BrandDetails? = null,
                joinUrl: String? = null,
                token: String
            ): MultiUsePermanentBrandInvitation = MultiUsePermanentBrandInvitation(
                brand, createdAt, expiry, inviterId, brandDetails, joinUrl, token
            )
        }
    }
}
