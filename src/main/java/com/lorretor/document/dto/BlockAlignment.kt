/*
 * Converts the three block alignments to and from the JSON codes "A", "B" and "C". value and
 * fromValue must stay inverse mappings so that a round trip through JSON returns the same
 * constant.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class BlockAlignment {
    START,
    MIDDLE,
    END;


    @get:JsonValue
    val value: String
        get() =
            when (this) {
                START -> "A"
                MIDDLE -> "B"
                END -> "C"
            }


    companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): BlockAlignment =
            when (value) {
                "A" -> START
                "B" -> MIDDLE
                "C" -> END
                else -> throw IllegalArgumentException("unknown BlockAlignment value: $value")
            }
    }
}
