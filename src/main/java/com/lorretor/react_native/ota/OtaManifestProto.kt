/*
 * Defines OTA manifest enums that Jackson reads and writes as short string codes instead of
 * constant names. Each code-bearing enum serializes through its value property and deserializes
 * through its companion fromValue, which throws IllegalArgumentException on any unknown code, so
 * parsing fails instead of falling back to a default.
 */
package com.lorretor.react_native.ota

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Technical info / metadata about a JavaScript bundle.
 */
class OtaManifestProto {
    /**
     * Identifies which product (app) the OTA update relates to.
     */
    enum class OtaClientApp(@get:JsonValue val value: String) {
        CANVA("B");

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromValue(value: String): OtaClientApp {
                return when (value) {
                    "B" -> CANVA
                    else -> throw IllegalArgumentException("unknown OtaClientApp value: $value")
                }
            }
        }
    }

    /**
     * Identifies the mobile platform that the OTA update relates to.
     */
    enum class OtaClientPlatform(@get:JsonValue val value: String) {
        ANDROID("B"),
        IOS("C");

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromValue(value: String): OtaClientPlatform {
                // Codes match exactly, with no case or whitespace normalization.
                return when (value) {
                    "B" -> ANDROID
                    "C" -> IOS
                    else -> throw IllegalArgumentException("unknown OtaClientPlatform value: $value")
                }
            }
        }
    }

    /**
     * Only one algorithm is accepted, so a manifest naming any other fails to deserialize.
     */
    enum class OtaHashAlgorithm(@get:JsonValue val value: String) {
        SHA256("B");

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromValue(value: String): OtaHashAlgorithm {
                return when (value) {
                    "B" -> SHA256
                    else -> throw IllegalArgumentException("unknown OtaHashAlgorithm value: $value")
                }
            }
        }
    }

    class OtaManifestBundleInfo {
        /**
         * With no value property or creator, Jackson uses the constant names as they stand.
         */
        enum class Availability {
            AVAILABLE,
            UNAVAILABLE
        }
    }
}
