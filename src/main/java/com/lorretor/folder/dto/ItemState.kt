package com.lorretor.folder.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Uses its own code table: "C" is TRASHED here but TRASHING_IN_PROGRESS in the folder state.
 */
enum class `FolderProto$ItemState` {
    ACTIVE,
    TRASHED,
    SOFT_DELETED,
    ;

    companion object {
        /**
         * Unknown codes throw, so a new item state must be added here before it can be read.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): `FolderProto$ItemState` =
            when (value) {
                "B" -> ACTIVE
                "C" -> TRASHED
                "D" -> SOFT_DELETED
                else -> throw IllegalArgumentException("unknown ItemState value: $value")
            }
    }

    // Short code used in the JSON form.
    @get:JsonValue
    val value: String
        get() =
            when (this) {
                // The exact inverse of fromValue; both must change together.
                ACTIVE -> "B"
                TRASHED -> "C"
                SOFT_DELETED -> "D"
            }
}
