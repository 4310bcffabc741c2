/*
 * Writes the presence checks PRESENT and ABSENT as "B" and "C" through value, and parses them back
 * in fromValue.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class UnaryConditionOperator {
    PRESENT,
    ABSENT;


    @get:JsonValue
    val value: String
        get() =
            when (this) {
                PRESENT -> "B"
                ABSENT -> "C"
            }


    /**
     * Any other string, "A" included, throws IllegalArgumentException when Jackson calls this
     * creator.
     */
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): UnaryConditionOperator =
            when (value) {
                "B" -> PRESENT
                "C" -> ABSENT
                else -> throw IllegalArgumentException("unknown UnaryConditionOperator value: $value")
            }
    }
}
