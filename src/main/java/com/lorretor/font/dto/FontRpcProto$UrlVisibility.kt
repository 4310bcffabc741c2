package com.lorretor.font.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * The URL visibility of the font family fonts.
 */
enum class `FontRpcProto$UrlVisibility` {
    /**
     * The fonts will not have any internal URLs, only external reachable URLs.
     */
    EXTERNAL,

    /**
     * The fonts will have both internal and external URLs.
     */
    INTERNAL;

    /**
     * Serialized as a short code; EXTERNAL is "A" and INTERNAL is "B".
     */
    @get:JsonValue
    val value: String
        get() {
            return when (this) {
                EXTERNAL -> "A"
                INTERNAL -> "B"
            }
        }

    companion object {
        /**
         * Codes other than "A" or "B" throw, so there is no implicit default visibility.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): `FontRpcProto$UrlVisibility` {
            return when (value) {
                "A" -> EXTERNAL
                "B" -> INTERNAL
                else -> throw IllegalArgumentException("unknown UrlVisibility value: $value")
            }
        }
    }
}
