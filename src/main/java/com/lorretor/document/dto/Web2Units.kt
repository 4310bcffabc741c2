/*
 * Maps each unit to a one-letter code, which Jackson writes as the enum's JSON value, and maps the
 * code back to a constant when reading.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class Web2Units(@get:JsonValue val value: String) {
    CENTIMETERS("A"),
    INCHES("B"),
    MILLIMETERS("C"),
    PIXELS("D");

    companion object {
        /**
         * Matching is exact and case-sensitive, so "a" or an empty string throws
         * IllegalArgumentException.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String) = when (value) {
            "A" -> CENTIMETERS
            "B" -> INCHES
            "C" -> MILLIMETERS
            "D" -> PIXELS
            else -> throw IllegalArgumentException("unknown Web2Units value: $value")
        }
    }
}
