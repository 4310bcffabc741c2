/*
 * Defines the data types for a privacy-preference response and maps them to and from compact JSON
 * with Jackson. A GetPrivacyPreferencesResponse holds user timestamps, a PrivacyPreferences set of
 * per-category selections, optional UserDetails and an optional UserPrivacyPreferenceTimestamps
 * whose fields mirror the preference categories one for one. Each data class hides its
 * constructor. Jackson builds instances through an annotated fromJson factory, Kotlin callers
 * build them through invoke, and callers change them through copySafe. Both enums write
 * single-letter codes through a @JsonValue getter and read them back through a @JsonCreator
 * fromValue, so the two mappings in each enum must stay inverse.
 */
package com.lorretor.privacypreference.client

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Has no state or members of its own and serves only as a namespace, so the nested types are
 * referenced as PrivacyPreferenceProto.X.
 */
class PrivacyPreferenceProto {

    @ConsistentCopyVisibility
    data class GetPrivacyPreferencesResponse private constructor(
        @get:JsonProperty("E")
        val userId: String,
        @get:JsonProperty("A")
        val createdAt: Long,
        @get:JsonProperty("B")
        val updatedAt: Long,
        @get:JsonProperty("C")
        val preferences: PrivacyPreferences,
        @get:JsonProperty("D")
        val details: UserDetails?,
        @get:JsonProperty("F")
        val brandLevelEligible: Boolean?,
        @get:JsonProperty("G")
        val profileUnderCreation: Boolean?,
        @get:JsonProperty("H")
        val preferenceTimestamps: UserPrivacyPreferenceTimestamps?
    ) {
        /**
         * Each parameter defaults to the current field value, so a caller names only what changes,
         * for example copySafe(updatedAt = 5L) keeps every other field and replaces updatedAt.
         */
        fun copySafe(
            userId: String = this.userId,
            createdAt: Long = this.createdAt,
            updatedAt: Long = this.updatedAt,
            preferences: PrivacyPreferences = this.preferences,
            details: UserDetails? = this.details,
            brandLevelEligible: Boolean? = this.brandLevelEligible,
            profileUnderCreation: Boolean? = this.profileUnderCreation,
            preferenceTimestamps: UserPrivacyPreferenceTimestamps? = this.preferenceTimestamps
        ): GetPrivacyPreferencesResponse {
            // Arguments are passed by position, so this list must follow the constructor's
            // parameter order exactly. Reordering constructor parameters of the same type, such as
            // createdAt and updatedAt, would silently swap values without a compile error.
            return copy(userId, createdAt, updatedAt, preferences, details, brandLevelEligible, profileUnderCreation, preferenceTimestamps)
        }

        /**
         * Both factories call the private constructor. One serves Jackson with explicit key
         * annotations, and the other lets Kotlin code write GetPrivacyPreferencesResponse(...)
         * with defaults.
         */
        companion object {
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("E")
                userId: String,
                @JsonProperty("A")
                createdAt: Long,
                @JsonProperty("B")
                updatedAt: Long,
                @JsonProperty("C")
                preferences: PrivacyPreferences,
                @JsonProperty("D")
                details: UserDetails?,
                @JsonProperty("F")
                brandLevelEligible: Boolean?,
                @JsonProperty("G")
                profileUnderCreation: Boolean?,
                @JsonProperty("H")
                preferenceTimestamps: UserPrivacyPreferenceTimestamps?
            ): GetPrivacyPreferencesResponse {
                return GetPrivacyPreferencesResponse(userId, createdAt, updatedAt, preferences, details, brandLevelEligible, profileUnderCreation, preferenceTimestamps)
            }

            /**
             * Only the first four fields are required here. The four nullable ones default to
             * null, so a minimal response omits details, both flags and the timestamps.
             */
            operator fun invoke(
                userId: String,
                createdAt: Long,
                updatedAt: Long,
                preferences: PrivacyPreferences,
                details: UserDetails? = null,
                brandLevelEligible: Boolean? = null,
                profileUnderCreation: Boolean? = null,
                preferenceTimestamps: UserPrivacyPreferenceTimestamps? = null
            ): GetPrivacyPreferencesResponse {
                return GetPrivacyPreferencesResponse(userId, createdAt, updatedAt, preferences, details, brandLevelEligible, profileUnderCreation, preferenceTimestamps)
            }
        }
    }

    /**
     * A JSON value outside the seven codes is not mapped to UNKNOWN. fromValue throws instead, so
     * UNKNOWN is only produced from its own code "G".
     */
    enum class PolicyGroup {
        DEFAULT,
        EDUCATION,
        ENTERPRISE,
        MINOR,
        QUARANTINE,
        UNKNOWN,
        STAFF;

        /**
         * Jackson serializes each constant as this string rather than its name, so a MINOR group
         * is written as "E".
         */
        @get:JsonValue
        val value: String
            get() = when (this) {
                // The when is exhaustive, so adding a constant forces a new branch here. The
                // matching branch in fromValue is not enforced by the compiler and must be added
                // by hand.
                DEFAULT -> "B"
                EDUCATION -> "C"
                ENTERPRISE -> "D"
                MINOR -> "E"
                QUARANTINE -> "F"
                UNKNOWN -> "G"
                STAFF -> "H"
            }

        companion object {
            /**
             * Jackson calls this for each incoming string. The IllegalArgumentException on an
             * unrecognised code makes deserialization of the enclosing object fail instead of
             * yielding a null or default group.
             */
            @JsonCreator
            @JvmStatic
            fun fromValue(value: String): PolicyGroup {
                // Must be the exact inverse of the value getter. Tracing "D" gives ENTERPRISE, and
                // ENTERPRISE.value gives "D" back, which is the round-trip every code has to
                // satisfy.
                return when(value) {
                    "B" -> DEFAULT
                    "C" -> EDUCATION
                    "D" -> ENTERPRISE
                    "E" -> MINOR
                    "F" -> QUARANTINE
                    "G" -> UNKNOWN
                    "H" -> STAFF
                    else -> throw IllegalArgumentException("unknown PolicyGroup value: $value")
                }
            }
        }
    }

    /**
     * Each preference category in PrivacyPreferences holds one of these four states, or null when
     * the category is not set.
     */
    enum class PrivacyPreferenceSelection {
        ENABLED,
        DISABLED,
        FORCE_ENABLED,
        FORCE_DISABLED;

        /**
         * Serialized form of each selection. For example, FORCE_DISABLED is written as "E" and
         * read back by fromValue.
         */
        @get:JsonValue
        val value: String
            get() = when (this) {
                ENABLED -> "B"
                DISABLED -> "C"
                FORCE_ENABLED -> "D"
                FORCE_DISABLED -> "E"
            }

        companion object {
            /**
             * Only the four codes "B" to "E" are accepted. Any other string throws, so a new
             * selection state added on the wire without a branch here makes deserialization fail.
             */
            @JsonCreator
            @JvmStatic
            fun fromValue(value: String): PrivacyPreferenceSelection {
                // Kept inverse to the value getter above. If either side changes alone, values
                // written by one version of the mapping are read back as a different selection or
                // rejected.
                return when(value) {
                    "B" -> ENABLED
                    "C" -> DISABLED
                    "D" -> FORCE_ENABLED
                    "E" -> FORCE_DISABLED
                    else -> throw IllegalArgumentException("unknown PrivacyPreferenceSelection value: $value")
                }
            }
        }
    }

    /**
     * Every category is nullable and independent. The JSON keys are neither contiguous nor in
     * declaration order, for example dataSaleShare uses "J" while the following sessionRecording
     * uses "I", so keys are matched by name and must not be renumbered by position.
     */
    @ConsistentCopyVisibility
    data class PrivacyPreferences private constructor(
        @get:JsonProperty("A")
        val directMarketing: PrivacyPreferenceSelection?,
        @get:JsonProperty("B")
        val profilingMarketing: PrivacyPreferenceSelection?,
        @get:JsonProperty("D")
        val mlTrainingGeneral: PrivacyPreferenceSelection?,
        @get:JsonProperty("E")
        val userProfileEnrichment: PrivacyPreferenceSelection?,
        @get:JsonProperty("F")
        val retargetedAdvertising: PrivacyPreferenceSelection?,
        @get:JsonProperty("G")
        val designInsights: PrivacyPreferenceSelection?,
        @get:JsonProperty("J")
        val dataSaleShare: PrivacyPreferenceSelection?,
        @get:JsonProperty("I")
        val sessionRecording: PrivacyPreferenceSelection?,
        @get:JsonProperty("K")
        val userResearch: PrivacyPreferenceSelection?,
        @get:JsonProperty("L")
        val directSales: PrivacyPreferenceSelection?,
        @get:JsonProperty("M")
        val canvaAiBeta: PrivacyPreferenceSelection?,
        @get:JsonProperty("O")
        val affinityMarketing: PrivacyPreferenceSelection?,
        @get:JsonProperty("P")
        val affinityAppAnalytics: PrivacyPreferenceSelection?
    ) {
        /**
         * Same pattern as the response's copySafe: omitted parameters keep their current
         * selection. Passing null explicitly clears a category rather than keeping it.
         */
        fun copySafe(
            directMarketing: PrivacyPreferenceSelection? = this.directMarketing,
            profilingMarketing: PrivacyPreferenceSelection? = this.profilingMarketing,
            mlTrainingGeneral: PrivacyPreferenceSelection? = this.mlTrainingGeneral,
            userProfileEnrichment: PrivacyPreferenceSelection? = this.userProfileEnrichment,
            retargetedAdvertising: PrivacyPreferenceSelection? = this.retargetedAdvertising,
            designInsights: PrivacyPreferenceSelection? = this.designInsights,
            dataSaleShare: PrivacyPreferenceSelection? = this.dataSaleShare,
            sessionRecording: PrivacyPreferenceSelection? = this.sessionRecording,
            userResearch: PrivacyPreferenceSelection? = this.userResearch,
            directSales: PrivacyPreferenceSelection? = this.directSales,
            canvaAiBeta: PrivacyPreferenceSelection? = this.canvaAiBeta,
            affinityMarketing: PrivacyPreferenceSelection? = this.affinityMarketing,
            affinityAppAnalytics: PrivacyPreferenceSelection? = this.affinityAppAnalytics
        ): PrivacyPreferences {
            // Positional call into the private copy(). All thirteen arguments share one type, so a
            // wrong order here would compile and silently move selections between categories.
            return copy(
                directMarketing,
                profilingMarketing,
                mlTrainingGeneral,
                userProfileEnrichment,
                retargetedAdvertising,
                designInsights,
                dataSaleShare,
                sessionRecording,
                userResearch,
                directSales,
                canvaAiBeta,
                affinityMarketing,
                affinityAppAnalytics
            )
        }

        companion object {
            /**
             * Jackson builds PrivacyPreferences through this creator. A category whose key is
             * missing from the input arrives as null, and a present key holding an unknown code
             * fails through PrivacyPreferenceSelection.fromValue.
             */
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("A")
                directMarketing: PrivacyPreferenceSelection?,
                @JsonProperty("B")
                profilingMarketing: PrivacyPreferenceSelection?,
                @JsonProperty("D")
                mlTrainingGeneral: PrivacyPreferenceSelection?,
                @JsonProperty("E")
                userProfileEnrichment: PrivacyPreferenceSelection?,
                @JsonProperty("F")
                retargetedAdvertising: PrivacyPreferenceSelection?,
                @JsonProperty("G")
                designInsights: PrivacyPreferenceSelection?,
                @JsonProperty("J")
                dataSaleShare: PrivacyPreferenceSelection?,
                @JsonProperty("I")
                sessionRecording: PrivacyPreferenceSelection?,
                @JsonProperty("K")
                userResearch: PrivacyPreferenceSelection?,
                @JsonProperty("L")
                directSales: PrivacyPreferenceSelection?,
                @JsonProperty("M")
                canvaAiBeta: PrivacyPreferenceSelection?,
                @JsonProperty("O")
                affinityMarketing: PrivacyPreferenceSelection?,
                @JsonProperty("P")
                affinityAppAnalytics: PrivacyPreferenceSelection?
            ): PrivacyPreferences {
                // Positional like copy(), so the order must track the constructor's parameter list
                // even though the JSON keys are not alphabetical in that order.
                return PrivacyPreferences(
                    directMarketing,
                    profilingMarketing,
                    mlTrainingGeneral,
                    userProfileEnrichment,
                    retargetedAdvertising,
                    designInsights,
                    dataSaleShare,
                    sessionRecording,
                    userResearch,
                    directSales,
                    canvaAiBeta,
                    affinityMarketing,
                    affinityAppAnalytics
                )
            }

            /**
             * Every category defaults to null, so PrivacyPreferences() yields an instance with no
             * selections, and callers set only the categories they name.
             */
            operator fun invoke(
                directMarketing: PrivacyPreferenceSelection? = null,
                profilingMarketing: PrivacyPreferenceSelection? = null,
                mlTrainingGeneral: PrivacyPreferenceSelection? = null,
                userProfileEnrichment: PrivacyPreferenceSelection? = null,
                retargetedAdvertising: PrivacyPreferenceSelection? = null,
                designInsights: PrivacyPreferenceSelection? = null,
                dataSaleShare: PrivacyPreferenceSelection? = null,
                sessionRecording: PrivacyPreferenceSelection? = null,
                userResearch: PrivacyPreferenceSelection? = null,
                directSales: PrivacyPreferenceSelection? = null,
                canvaAiBeta: PrivacyPreferenceSelection? = null,
                affinityMarketing: PrivacyPreferenceSelection? = null,
                affinityAppAnalytics: PrivacyPreferenceSelection? = null
            ): PrivacyPreferences {
                return PrivacyPreferences(
                    directMarketing,
                    profilingMarketing,
                    mlTrainingGeneral,
                    userProfileEnrichment,
                    retargetedAdvertising,
                    designInsights,
                    dataSaleShare,
                    sessionRecording,
                    userResearch,
                    directSales,
                    canvaAiBeta,
                    affinityMarketing,
                    affinityAppAnalytics
                )
            }
        }
    }

    /**
     * Both fields are optional. A null policyGroup comes from an absent key, while an unrecognised
     * code fails in PolicyGroup.fromValue rather than becoming null.
     */
    @ConsistentCopyVisibility
    data class UserDetails private constructor(
        @get:JsonProperty("A")
        val policyGroup: PolicyGroup?,
        @get:JsonProperty("B")
        val policyCountry: String?
    ) {
        /**
         * Defaults keep the existing values, so copySafe(policyCountry = "x") changes only the
         * country.
         */
        fun copySafe(
            policyGroup: PolicyGroup? = this.policyGroup,
            policyCountry: String? = this.policyCountry
        ): UserDetails {
            return copy(policyGroup, policyCountry)
        }

        companion object {
            /**
             * Jackson creator for UserDetails. Its keys "A" and "B" are local to this object and
             * unrelated to the same letters used in other nested types.
             */
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("A")
                policyGroup: PolicyGroup?,
                @JsonProperty("B")
                policyCountry: String?
            ): UserDetails {
                return UserDetails(policyGroup, policyCountry)
            }

            /**
             * Allows UserDetails() with both fields null, which matches an empty details object
             * from JSON.
             */
            operator fun invoke(
                policyGroup: PolicyGroup? = null,
                policyCountry: String? = null
            ): UserDetails {
                return UserDetails(policyGroup, policyCountry)
            }
        }
    }

    /**
     * Mirrors PrivacyPreferences field by field and key by key. dataSaleShare uses "J" in both, so
     * a selection and its Long value share a key letter in their respective objects. Adding a
     * category to one class without the other breaks that correspondence.
     */
    @ConsistentCopyVisibility
    data class UserPrivacyPreferenceTimestamps private constructor(
        @get:JsonProperty("A")
        val directMarketing: Long?,
        @get:JsonProperty("B")
        val profilingMarketing: Long?,
        @get:JsonProperty("D")
        val mlTrainingGeneral: Long?,
        @get:JsonProperty("E")
        val userProfileEnrichment: Long?,
        @get:JsonProperty("F")
        val retargetedAdvertising: Long?,
        @get:JsonProperty("G")
        val designInsights: Long?,
        @get:JsonProperty("J")
        val dataSaleShare: Long?,
        @get:JsonProperty("I")
        val sessionRecording: Long?,
        @get:JsonProperty("K")
        val userResearch: Long?,
        @get:JsonProperty("L")
        val directSales: Long?,
        @get:JsonProperty("M")
        val canvaAiBeta: Long?,
        @get:JsonProperty("O")
        val affinityMarketing: Long?,
        @get:JsonProperty("P")
        val affinityAppAnalytics: Long?
    ) {
        /**
         * Defaults copy each current value, so only named fields change, and an explicit null
         * clears one.
         */
        fun copySafe(
            directMarketing: Long? = this.directMarketing,
            profilingMarketing: Long? = this.profilingMarketing,
            mlTrainingGeneral: Long? = this.mlTrainingGeneral,
            userProfileEnrichment: Long? = this.userProfileEnrichment,
            retargetedAdvertising: Long? = this.retargetedAdvertising,
            designInsights: Long? = this.designInsights,
            dataSaleShare: Long? = this.dataSaleShare,
            sessionRecording: Long? = this.sessionRecording,
            userResearch: Long? = this.userResearch,
            directSales: Long? = this.directSales,
            canvaAiBeta: Long? = this.canvaAiBeta,
            affinityMarketing: Long? = this.affinityMarketing,
            affinityAppAnalytics: Long? = this.affinityAppAnalytics
        ): UserPrivacyPreferenceTimestamps {
            // Thirteen positional Long? arguments. Swapping two compiles without error and
            // attaches a value to the wrong category.
            return copy(
                directMarketing,
                profilingMarketing,
                mlTrainingGeneral,
                userProfileEnrichment,
                retargetedAdvertising,
                designInsights,
                dataSaleShare,
                sessionRecording,
                userResearch,
                directSales,
                canvaAiBeta,
                affinityMarketing,
                affinityAppAnalytics
            )
        }

        companion object {
            /**
             * Jackson creator for the timestamps. Each value is a plain nullable Long with no
             * range or ordering check here, so any number, including zero or a negative, is
             * accepted as given.
             */
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("A")
                directMarketing: Long?,
                @JsonProperty("B")
                profilingMarketing: Long?,
                @JsonProperty("D")
                mlTrainingGeneral: Long?,
                @JsonProperty("E")
                userProfileEnrichment: Long?,
                @JsonProperty("F")
                retargetedAdvertising: Long?,
                @JsonProperty("G")
                designInsights: Long?,
                @JsonProperty("J")
                dataSaleShare: Long?,
                @JsonProperty("I")
                sessionRecording: Long?,
                @JsonProperty("K")
                userResearch: Long?,
                @JsonProperty("L")
                directSales: Long?,
                @JsonProperty("M")
                canvaAiBeta: Long?,
                @JsonProperty("O")
                affinityMarketing: Long?,
                @JsonProperty("P")
                affinityAppAnalytics: Long?
            ): UserPrivacyPreferenceTimestamps {
                return UserPrivacyPreferenceTimestamps(
                    directMarketing,
                    profilingMarketing,
                    mlTrainingGeneral,
                    userProfileEnrichment,
                    retargetedAdvertising,
                    designInsights,
                    dataSaleShare,
                    sessionRecording,
                    userResearch,
                    directSales,
                    canvaAiBeta,
                    affinityMarketing,
                    affinityAppAnalytics
                )
            }

            /**
             * Every value defaults to null, so UserPrivacyPreferenceTimestamps() represents a user
             * with no recorded value for any category.
             */
            operator fun invoke(
                directMarketing: Long? = null,
                profilingMarketing: Long? = null,
                mlTrainingGeneral: Long? = null,
                userProfileEnrichment: Long? = null,
                retargetedAdvertising: Long? = null,
                designInsights: Long? = null,
                dataSaleShare: Long? = null,
                sessionRecording: Long? = null,
                userResearch: Long? = null,
                directSales: Long? = null,
                canvaAiBeta: Long? = null,
                affinityMarketing: Long? = null,
                affinityAppAnalytics: Long? = null
            ): UserPrivacyPreferenceTimestamps {
                return UserPrivacyPreferenceTimestamps(
                    directMarketing,
                    profilingMarketing,
                    mlTrainingGeneral,
                    userProfileEnrichment,
                    retargetedAdvertising,
                    designInsights,
                    dataSaleShare,
                    sessionRecording,
                    userResearch,
                    directSales,
                    canvaAiBeta,
                    affinityMarketing,
                    affinityAppAnalytics
                )
            }
        }
    }
}
