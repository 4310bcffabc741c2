package com.lorretor.profile.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * The JSON form is the one-letter value, not the constant name, so renaming a constant leaves the
 * JSON unchanged.
 */
enum class ReviewWorkflowMode(@get:JsonValue val value: String) {
    DISABLED("A"), ENCOURAGED("B"), STRICT("C");
    companion object {
        @JsonCreator
        @JvmStatic
        fun fromValue(value: String): ReviewWorkflowMode = when (value) {
            "A" -> ReviewWorkflowMode.DISABLED
            "B" -> ReviewWorkflowMode.ENCOURAGED
            "C" -> ReviewWorkflowMode.STRICT
            else -> throw IllegalArgumentException("unknown ReviewWorkflowMode value: " + value)
        }
    }
}
