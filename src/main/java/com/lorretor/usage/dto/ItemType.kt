/*
 * Maps each item kind to a one-letter JSON code: the value getter writes the code and fromValue
 * reads it back, so the two when blocks must stay in step.
 */
package com.lorretor.usage.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class ItemType {
    MEDIA,
    SEARCH_QUERY,
    DESIGN_SPEC,
    EMAIL_ADDRESS,
    PHONE_NUMBER,
    USER_GROUP,
    COLOR,
    FONT,
    DIMENSIONS,
    MAGIC_RESIZE,
    VIDEO,
    STICKER,
    TEMPLATE,
    DOCUMENT_ACCESS,
    ENCRYPTED,
    AUDIO;

    /**
     * Codes run from B to Q, and no constant maps to A; STICKER is declared before TEMPLATE but
     * takes Q, so codes don't follow declaration order and reordering constants leaves them
     * unchanged.
     */
    @get:JsonValue val value: String
        get() = when (this) {
            MEDIA -> "B"
            SEARCH_QUERY -> "C"
            DESIGN_SPEC -> "D"
            EMAIL_ADDRESS -> "E"
            PHONE_NUMBER -> "F"
            USER_GROUP -> "G"
            COLOR -> "H"
            FONT -> "I"
            DIMENSIONS -> "J"
            MAGIC_RESIZE -> "K"
            VIDEO -> "L"
            TEMPLATE -> "M"
            DOCUMENT_ACCESS -> "N"
            ENCRYPTED -> "O"
            AUDIO -> "P"
            STICKER -> "Q"
        }

    companion object {
        /**
         * Matching is exact and case-sensitive: only "M" yields TEMPLATE, while "m" or any
         * unlisted string throws IllegalArgumentException.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): ItemType = when (value) {
            "B" -> MEDIA
            "C" -> SEARCH_QUERY
            "D" -> DESIGN_SPEC
            "E" -> EMAIL_ADDRESS
            "F" -> PHONE_NUMBER
            "G" -> USER_GROUP
            "H" -> COLOR
            "I" -> FONT
            "J" -> DIMENSIONS
            "K" -> MAGIC_RESIZE
            "L" -> VIDEO
            "M" -> TEMPLATE
            "N" -> DOCUMENT_ACCESS
            "O" -> ENCRYPTED
            "P" -> AUDIO
            "Q" -> STICKER
            else -> throw IllegalArgumentException("unknown ItemType value: $value")
        }
    }
}
