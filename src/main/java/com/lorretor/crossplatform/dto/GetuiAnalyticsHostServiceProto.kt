/*
 * Holds a JSON-mapped record of three strings, the required serviceName and track plus an optional
 * notifyAccountEligibility, written under the keys A, B and C. The primary constructor is private,
 * so callers build instances through the companion: fromJson for Jackson and invoke for Kotlin
 * code. copySafe produces altered copies.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class GetuiAnalyticsHostServiceProto {
    data class GetuiAnalyticsCapabilities private constructor(
        @get:JsonProperty(value = "A")
        val serviceName: String,
        @get:JsonProperty(value = "B")
        val track: String,
        @get:JsonProperty(value = "C")
        val notifyAccountEligibility: String?
    ) {
        /**
         * Any argument left out keeps its current value, and passing null explicitly clears
         * notifyAccountEligibility.
         */
        fun copySafe(
            serviceName: String = this.serviceName,
            track: String = this.track,
            notifyAccountEligibility: String? = this.notifyAccountEligibility
        ): GetuiAnalyticsCapabilities {
            return copy(
                serviceName = serviceName,
                track = track,
                notifyAccountEligibility = notifyAccountEligibility
            )
        }

        companion object {
            /**
             * A missing or null A or B fails deserialization because those parameters are
             * non-null, while an absent C becomes null.
             */
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty(value = "A")
                serviceName: String,
                @JsonProperty(value = "B")
                track: String,
                @JsonProperty(value = "C")
                notifyAccountEligibility: String?
            ): GetuiAnalyticsCapabilities {
                return GetuiAnalyticsCapabilities(
                    serviceName = serviceName,
                    track = track,
                    notifyAccountEligibility = notifyAccountEligibility
                )
            }

            /**
             * C defaults to null, so Kotlin callers can pass just the two required strings.
             */
            operator fun invoke(
                serviceName: String,
                track: String,
                notifyAccountEligibility: String? = null
            ): GetuiAnalyticsCapabilities {
                return GetuiAnalyticsCapabilities(
                    serviceName = serviceName,
                    track = track,
                    notifyAccountEligibility = notifyAccountEligibility
                )
            }
        }
    }
}
