/*
 * Defines two request payloads and two field-less response objects for JSON exchange. One request
 * carries an eligibility status enum, and the other carries a name plus a string-to-string
 * property map. Each request hides its constructor behind companion factories, fromJson for
 * Jackson and invoke for Kotlin callers, and offers copySafe for altered copies. The enum travels
 * as a one-letter wire code in both directions.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

class GetuiAnalyticsProto {
    data class NotifyAccountEligibilityRequest private constructor(
        @get:JsonProperty(value = "A")
        val status: AccountEligibilityStatus
    ) {
        fun copySafe(
            status: AccountEligibilityStatus = this.status
        ): NotifyAccountEligibilityRequest {
            return copy(status = status)
        }

        enum class AccountEligibilityStatus {
            PENDING, ENABLED, DISABLED;

            @get:JsonValue
            val value: String
                get() = when (this) {
                    PENDING -> "B"
                    ENABLED -> "C"
                    DISABLED -> "D"
                }

            companion object {
                /**
                 * Any string other than B, C or D throws IllegalArgumentException, so an
                 * unrecognized status fails deserialization instead of mapping to a default.
                 */
                @JvmStatic
                @JsonCreator
                fun fromValue(value: String): AccountEligibilityStatus = when (value) {
                    "B" -> PENDING
                    "C" -> ENABLED
                    "D" -> DISABLED
                    else -> throw IllegalArgumentException("unknown AccountEligibilityStatus value: $value")
                }
            }
        }

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty(value = "A")
                status: AccountEligibilityStatus
            ): NotifyAccountEligibilityRequest {
                return NotifyAccountEligibilityRequest(status = status)
            }

            operator fun invoke(status: AccountEligibilityStatus): NotifyAccountEligibilityRequest {
                return NotifyAccountEligibilityRequest(status = status)
            }
        }
    }

    /**
     * As Kotlin objects, both response types are singletons with no fields to serialize.
     */
    object NotifyAccountEligibilityResponse

    data class TrackRequest private constructor(
        @get:JsonProperty(value = "A")
        val name: String,
        @get:JsonProperty(value = "B")
        val properties: Map<String, String>
    ) {
        fun copySafe(
            name: String = this.name,
            properties: Map<String, String> = this.properties
        ): TrackRequest {
            return copy(name = name, properties = properties)
        }

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty(value = "A")
                name: String,
                @JsonProperty(value = "B")
                properties: Map<String, String>?
            ): TrackRequest {
                // A missing or null B key becomes an empty map, so properties is never null even
                // when the JSON omits it.
                return TrackRequest(name = name, properties = properties ?: emptyMap())
            }

            /**
             * Properties default to an empty map, which matches the fromJson fallback for an
             * absent map.
             */
            operator fun invoke(
                name: String,
                properties: Map<String, String> = emptyMap()
            ): TrackRequest {
                return TrackRequest(name = name, properties = properties)
            }
        }
    }

    object TrackResponse
}
