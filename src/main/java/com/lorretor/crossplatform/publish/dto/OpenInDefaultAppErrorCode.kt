package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * The wire form is the letter code, not the enum name. Every code must appear both here and in
 * fromValue.
 */
enum class OpenInDefaultAppErrorCode(@get:JsonValue val value: String) {
    OPEN_IN_DEFAULT_APP_ERROR_UNKNOWN("B"),

    FILE_NOT_FOUND("C"),

    NO_APP_SUPPORT("D");

    companion object {
        @JsonCreator
        @JvmStatic
        fun fromValue(value: String): OpenInDefaultAppErrorCode = when (value) {
            "B" -> OPEN_IN_DEFAULT_APP_ERROR_UNKNOWN
            "C" -> FILE_NOT_FOUND
            "D" -> NO_APP_SUPPORT
            else -> throw IllegalArgumentException("unknown OpenInDefaultAppErrorCode value: $value")
        }
    }
}
