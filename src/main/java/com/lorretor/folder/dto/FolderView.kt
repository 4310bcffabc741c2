package com.lorretor.folder.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Serialized as "B"/"C", not the constant names.
 */
enum class `FolderProto$Folder$FolderView` {
    ORGANISING,
    SEQUENCED,
    ;

    companion object {
        /**
         * An unknown view code throws IllegalArgumentException rather than defaulting to
         * ORGANISING.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): `FolderProto$Folder$FolderView` =
            when (value) {
                "B" -> ORGANISING
                "C" -> SEQUENCED
                else -> throw IllegalArgumentException("unknown FolderView value: $value")
            }
    }

    // Short code used in the JSON form.
    @get:JsonValue
    val value: String
        get() =
            when (this) {
                // Must stay in step with fromValue for round trips.
                ORGANISING -> "B"
                SEQUENCED -> "C"
            }
}
