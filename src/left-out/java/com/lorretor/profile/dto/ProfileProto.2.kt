package com.lorretor.profile.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

class ProfileProto {
    /**
     * The discriminator property is named "A?", so it never collides with the "A" field key that
     * several subtypes use. Its values "A", "B", "E" and "F" must stay stable, because stored or
     * sent JSON picks its subtype by them.
     */
    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "A?", include = JsonTypeInfo.As.PROPERTY)
    @JsonSubTypes(
        JsonSubTypes.Type(
            name = "A",
            value = UpdateEmailDetails.UpdateEmailWithCode::class
        ),
        JsonSubTypes.Type(
            name = "B",
            value = UpdateEmailDetails.UpdateEmailWithPrivilege::class
        ),
        JsonSubTypes.Type(
            name = "E",
            value = UpdateEmailDetails.ReplaceEmailWithRecoveryEmail::class
        ),
        JsonSubTypes.Type(
            name = "F",
            value = UpdateEmailDetails.UpdateEmailDuringRecovery::class
        ),
    )
    sealed class UpdateEmailDetails(
        @JsonIgnore
        val type: Type
    ) {
        /**
         * Adding a constant here also needs a new subclass and a matching JsonSubTypes entry, or
         * that kind can't be read from JSON.
         */
        enum class Type {
            CODE,
            PRIVILEGE,
            REPLACE_WITH_RECOVERY_EMAIL,
            UPDATE_DURING_RECOVERY
        }

        @ConsistentCopyVisibility
        data class UpdateEmailWithCode private constructor(
            @get:JsonProperty("A") val email: String,
            @get:JsonProperty("B") val code: String,
            @get:JsonProperty("C") val token: String
        ) : UpdateEmailDetails(Type.CODE) {
            /**
             * This is the public way to change fields, since copy is private. It keeps every
             * unchanged value from this instance.
             */
            fun copySafe(
                email: String = this.email,
                code: String = this.code,
                token: String = this.token
            ): UpdateEmailWithCode = copy(email, code, token)

            // Does not print field values.
            override fun toString(): String = super.toString()

            companion object {
                // Jackson builds instances only through this factory. All three keys are non-null
                // Strings and have no defaults.
                @JsonCreator
                @JvmStatic
                fun fromJson(
                    @JsonProperty("A") email: String,
                    @JsonProperty("B") code: String,
                    @JsonProperty("C") token: String
                ) = UpdateEmailWithCode(email, code, token)

                // This lets callers write UpdateEmailWithCode(email, code, token) as if the
                // constructor were public.
                operator fun invoke(
                    email: String,
                    code: String,
                    token: String
                ): UpdateEmailWithCode = UpdateEmailWithCode(email, code, token)
            }
        }

        @ConsistentCopyVisibility
        data class UpdateEmailWithPrivilege private constructor(
            @get:JsonProperty("A") val email: String,
            @get:JsonProperty("B") val emailVerified: Boolean,
            @get:JsonProperty("C") val suppressVerificationEmail: Boolean,
            @get:JsonProperty("D") val suppressChangeNotificationToPreviousEmail: Boolean
        ) : UpdateEmailDetails(Type.PRIVILEGE) {
            fun copySafe(
                email: String = this.email,
                emailVerified: Boolean = this.emailVerified,
                suppressVerificationEmail: Boolean = this.suppressVerificationEmail,
                suppressChangeNotificationToPreviousEmail: Boolean = this.suppressChangeNotificationToPreviousEmail
            ): UpdateEmailWithPrivilege =
                copy(email, emailVerified, suppressVerificationEmail, suppressChangeNotificationToPreviousEmail)

            // Leaves out the email address.
            override fun toString(): String {
                // The email address is left out while the flags are printed. New fields should be
                // added here only if they are fine to log.
                val builder = StringBuilder(UpdateEmailWithPrivilege::class.java.simpleName)
                builder.append("{")
                builder.append("emailVerified=$emailVerified, ")
                builder.append("suppressVerificationEmail=$suppressVerificationEmail, ")
                builder.append("suppressChangeNotificationToPreviousEmail=$suppressChangeNotificationToPreviousEmail")
                builder.append("}")
                return builder.toString()
            }

            companion object {
                @JsonCreator
                @JvmStatic
                fun fromJson(
                    @JsonProperty("A") email: String,
                    @JsonProperty("B") emailVerified: Boolean,
                    @JsonProperty("C") suppressVerificationEmail: Boolean,
                    @JsonProperty("D") suppressChangeNotificationToPreviousEmail: Boolean
                ) = UpdateEmailWithPrivilege(
                    email,
                    emailVerified,
                    suppressVerificationEmail,
                    suppressChangeNotificationToPreviousEmail
                )

                /**
                 * The flags default to false here only. JSON input still goes through fromJson,
                 * whose parameters have no defaults.
                 */
                operator fun invoke(
                    email: String,
                    emailVerified: Boolean = false,
                    suppressVerificationEmail: Boolean = false,
                    suppressChangeNotificationToPreviousEmail: Boolean = false
                ): UpdateEmailWithPrivilege = UpdateEmailWithPrivilege(
                    email,
                    emailVerified,
                    suppressVerificationEmail,
                    suppressChangeNotificationToPreviousEmail
                )
            }
        }

        /**
         * This kind carries no fields, so its JSON holds only the discriminator "E".
         */
        object ReplaceEmailWithRecoveryEmail : UpdateEmailDetails(Type.REPLACE_WITH_RECOVERY_EMAIL)

        /**
         * This class uses the keys "K", "L" and "M" rather than "A", "B" and "C". Renaming them
         * breaks existing payloads.
         */
        @ConsistentCopyVisibility
        data class UpdateEmailDuringRecovery private constructor(
            @get:JsonProperty("K") val email: String,
            @get:JsonProperty("L") val code: String,
            @get:JsonProperty("M") val token: String
        ) : UpdateEmailDetails(Type.UPDATE_DURING_RECOVERY) {
            fun copySafe(
                email: String = this.email,
                code: String = this.code,
                token: String = this.token
            ): UpdateEmailDuringRecovery = copy(email, code, token)

            // Does not print field values.
            override fun toString(): String = super.toString()

            companion object {
                @JsonCreator
                @JvmStatic
                fun fromJson(
                    @JsonProperty("K") email: String,
                    @JsonProperty("L") code: String,
                    @JsonProperty("M") token: String
                ) = UpdateEmailDuringRecovery(email, code, token)

                operator fun invoke(
                    email: String,
                    code: String,
                    token: String
                ): UpdateEmailDuringRecovery = UpdateEmailDuringRecovery(email, code, token)
            }
        }
    }

    /**
     * The secret is reachable only through the getter and JSON key "A". toString never shows it.
     */
    @ConsistentCopyVisibility
    data class TotpDetails private constructor(
        @get:JsonProperty("A") val secret: String
    ) {
        /**
         * copy is private here as well, so copySafe is the only way to derive a changed instance.
         */
        fun copySafe(
            secret: String = this.secret
        ): TotpDetails = copy(secret)

        // Does not print field values.
        override fun toString(): String = super.toString()

        companion object {
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("A") secret: String
            ) = TotpDetails(secret)

            operator fun invoke(
                secret: String
            ): TotpDetails = TotpDetails(secret)
        }
    }
}
