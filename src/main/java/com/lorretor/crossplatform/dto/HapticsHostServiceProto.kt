/*
 * Holds a JSON-mapped record of a required service name and two optional strings under the keys A,
 * B and C. The primary constructor is private, so Jackson builds instances through fromJson and
 * Kotlin code through invoke. copySafe produces altered copies.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class HapticsHostServiceProto {
    data class HapticsCapabilities private constructor(
        @get:JsonProperty(value = "A")
        val serviceName: String,
        @get:JsonProperty(value = "B")
        val playHapticFeedback: String?,
        @get:JsonProperty(value = "C")
        val playHapticPattern: String?
    ) {
        /**
         * Any argument omitted keeps its current value, and passing null sets either optional
         * field to null.
         */
        fun copySafe(
            serviceName: String = this.serviceName,
            playHapticFeedback: String? = this.playHapticFeedback,
            playHapticPattern: String? = this.playHapticPattern
        ): HapticsCapabilities {
            return copy(
                serviceName = serviceName,
                playHapticFeedback = playHapticFeedback,
                playHapticPattern = playHapticPattern
            )
        }

        companion object {
            /**
             * A missing or null A fails deserialization because serviceName is non-null, while an
             * absent B or C simply becomes null.
             */
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty(value = "A")
                serviceName: String,
                @JsonProperty(value = "B")
                playHapticFeedback: String?,
                @JsonProperty(value = "C")
                playHapticPattern: String?
            ): HapticsCapabilities {
                return HapticsCapabilities(
                    serviceName = serviceName,
                    playHapticFeedback = playHapticFeedback,
                    playHapticPattern = playHapticPattern
                )
            }

            /**
             * Both optional fields default to null, so HapticsCapabilities(name) gives a record
             * with neither entry set.
             */
            operator fun invoke(
                serviceName: String,
                playHapticFeedback: String? = null,
                playHapticPattern: String? = null
            ): HapticsCapabilities {
                return HapticsCapabilities(
                    serviceName = serviceName,
                    playHapticFeedback = playHapticFeedback,
                    playHapticPattern = playHapticPattern
                )
            }
        }
    }
}
