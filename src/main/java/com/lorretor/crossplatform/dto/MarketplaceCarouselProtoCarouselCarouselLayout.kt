/*
 * Enum of two carousel layouts that Jackson writes as "B" for STANDARD and "C" for BANNER, and
 * parses back through fromValue.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

public enum class `MarketplaceCarouselProto$Carousel$CarouselLayout` {
    STANDARD,
    BANNER;

    /**
     * Must stay the exact inverse of fromValue so a value round-trips, for example BANNER to "C"
     * and back to BANNER.
     */
    @JsonValue
    public fun getValue(): String = when (this) {
            STANDARD -> "B"
            BANNER -> "C"
        }

    public companion object {
        @JvmStatic
        @JsonCreator
        public fun fromValue(value: String): `MarketplaceCarouselProto$Carousel$CarouselLayout` = when(value) {
                "B" -> STANDARD
                "C" -> BANNER
                else -> {
                    // Anything else, such as "A" or "STANDARD", throws and fails deserialization.
                    throw IllegalArgumentException("unknown CarouselLayout value: $value")
                }
            }
    }
}
