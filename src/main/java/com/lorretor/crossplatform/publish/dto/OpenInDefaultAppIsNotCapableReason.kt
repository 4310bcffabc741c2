package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Serialized as its letter code. Keep the constructor values and the fromValue branches in step.
 */
enum class OpenInDefaultAppIsNotCapableReason(@get:JsonValue val value: String) {
    NOT_CAPABLE_REASON_UNKNOWN("B"),

    // no file to open in app
    NO_FILE("C"),

    // no apps can open the file
    NO_APP_CAPABLE("D");

    companion object {
        @JsonCreator
        @JvmStatic
        fun fromValue(value: String): OpenInDefaultAppIsNotCapableReason = when (value) {
            "B" -> NOT_CAPABLE_REASON_UNKNOWN
            "C" -> NO_FILE
            "D" -> NO_APP_CAPABLE
            else ->
                throw IllegalArgumentException("unknown OpenInDefaultAppIsNotCapableReason value: $value")
        }
    }
}
