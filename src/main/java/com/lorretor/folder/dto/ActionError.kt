package com.lorretor.folder.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Each constant maps to a one-letter code, starting at "B", which must match the getter below.
 */
enum class `FolderProto$ActionError` {
    FORBIDDEN,
    HAS_SUBFOLDERS,
    EXPIRED,
    ;

    companion object {
        /**
         * Rejects any code not listed, including empty strings, with IllegalArgumentException
         * instead of returning null.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): `FolderProto$ActionError` =
            when (value) {
                "B" -> FORBIDDEN
                "C" -> HAS_SUBFOLDERS
                "D" -> EXPIRED
                else -> throw IllegalArgumentException("unknown ActionError value: $value")
            }
    }

    // Short code used in the JSON form.
    @get:JsonValue
    val value: String
        get() =
            when (this) {
                // These codes must stay the exact inverse of fromValue so a value survives a round
                // trip.
                FORBIDDEN -> "B"
                HAS_SUBFOLDERS -> "C"
                EXPIRED -> "D"
            }
}
