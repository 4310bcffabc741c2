/*
 * Two-state loop setting that Jackson serializes as A for NONE and B for REPEAT.
 */
package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class Loop {
    NONE,
    REPEAT;

    @JsonValue
    fun getValue(): String = when (this) {
            NONE -> "A"
            REPEAT -> "B"
        }

    companion object {
        /**
         * Reverses getValue, so "B" gives REPEAT; any other string, including the constant name
         * itself, throws IllegalArgumentException.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): Loop = when (value) {
                "A" -> NONE
                "B" -> REPEAT
                else -> throw IllegalArgumentException("unknown Loop value: $value")
            }
    }
}
