/*
 * Enum of four caption styles that Jackson writes as the one-letter codes "B" to "E" through
 * getValue and reads back through fromValue, instead of using the constant names.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

public enum class `MarketplaceCarouselProto$Carousel$CaptionType` {
    LEFT_MEDIUM_BOLD,
    CENTER_TITLE_SMALL,
    LEFT_TITLE_SMALL,
    LEFT_MEDIUM_BOLD_MULTI_LINE;

    /**
     * Each constant maps to one distinct letter. A new constant needs its own code here and the
     * reverse case in fromValue.
     */
    @JsonValue
    public fun getValue(): String = when (this) {
            LEFT_MEDIUM_BOLD -> "B"
            CENTER_TITLE_SMALL -> "C"
            LEFT_TITLE_SMALL -> "D"
            LEFT_MEDIUM_BOLD_MULTI_LINE -> "E"
        }

    public companion object {
        /**
         * JvmStatic makes this a static method on the enum, which lets Jackson use it as the
         * creator.
         */
        @JvmStatic
        @JsonCreator
        public fun fromValue(value: String): `MarketplaceCarouselProto$Carousel$CaptionType` = when(value) {
                "B" -> LEFT_MEDIUM_BOLD
                "C" -> CENTER_TITLE_SMALL
                "D" -> LEFT_TITLE_SMALL
                "E" -> LEFT_MEDIUM_BOLD_MULTI_LINE
                else -> {
                    // Matching is exact and case-sensitive, so "A", lowercase "b" or
                    // "LEFT_TITLE_SMALL" all throw.
                    throw IllegalArgumentException("unknown CaptionType value: $value")
                }
            }
    }
}
