/*
 * Maps each binary comparison operator to a one-letter JSON code and back. Jackson writes a
 * constant through the value getter and reads a string through fromValue, so the two tables must
 * stay exact inverses. The codes run from "B" to "I", and no constant uses "A".
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class BinaryConditionOperator {
    EQUAL,
    NOT_EQUAL,
    LESS_THAN,
    LESS_THAN_OR_EQUAL_TO,
    GREATER_THAN,
    GREATER_THAN_OR_EQUAL_TO,
    CONTAINS,
    NOT_CONTAINS;


    @get:JsonValue
    val value: String
        get() =
            when (this) {
                EQUAL -> "B"
                NOT_EQUAL -> "C"
                LESS_THAN -> "D"
                LESS_THAN_OR_EQUAL_TO -> "E"
                GREATER_THAN -> "F"
                GREATER_THAN_OR_EQUAL_TO -> "G"
                CONTAINS -> "H"
                NOT_CONTAINS -> "I"
            }


    companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): BinaryConditionOperator =
            when (value) {
                "B" -> EQUAL
                "C" -> NOT_EQUAL
                "D" -> LESS_THAN
                "E" -> LESS_THAN_OR_EQUAL_TO
                "F" -> GREATER_THAN
                "G" -> GREATER_THAN_OR_EQUAL_TO
                "H" -> CONTAINS
                "I" -> NOT_CONTAINS
                else -> throw IllegalArgumentException("unknown BinaryConditionOperator value: $value")
            }
    }
}
