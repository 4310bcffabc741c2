/*
 * Enum with one constant, PARALLAX, which Jackson writes and reads as the short code "B" instead
 * of its name.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

public enum class `MarketplaceBannerProto$Banner$SearchBanner$BackgroundEffect` {
    PARALLAX;

    /**
     * Jackson serializes the constant as the string returned here, so this must stay the exact
     * inverse of fromValue.
     */
    @JsonValue
    public fun getValue(): String = when (this) {
            PARALLAX -> "B"
        }

    public companion object {
        @JvmStatic
        @JsonCreator
        public fun fromValue(value: String): `MarketplaceBannerProto$Banner$SearchBanner$BackgroundEffect` =
                when(value) {
                "B" -> PARALLAX
                else -> {
                    // Any other input fails deserialization with this exception, including the
                    // constant name "PARALLAX" itself.
                    throw IllegalArgumentException("unknown BackgroundEffect value: $value")
                }
            }
    }
}
