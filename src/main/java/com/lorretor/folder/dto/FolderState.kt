package com.lorretor.folder.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Each of the six states has its own code, "B" through "G", in declaration order; new states need
 * new unused letters.
 */
enum class `FolderProto$Folder$FolderState` {
    ACTIVE,
    TRASHING_IN_PROGRESS,
    TRASHED,
    SOFT_DELETION_IN_PROGRESS,
    SOFT_DELETED,
    HARD_DELETION_IN_PROGRESS,
    ;

    companion object {
        /**
         * Any code outside "B" to "G" throws, so a payload with a newer state fails to parse.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): `FolderProto$Folder$FolderState` =
            when (value) {
                "B" -> ACTIVE
                "C" -> TRASHING_IN_PROGRESS
                "D" -> TRASHED
                "E" -> SOFT_DELETION_IN_PROGRESS
                "F" -> SOFT_DELETED
                "G" -> HARD_DELETION_IN_PROGRESS
                else -> throw IllegalArgumentException("unknown FolderState value: $value")
            }
    }

    // Short code used in the JSON form.
    @get:JsonValue
    val value: String
        get() =
            when (this) {
                // Must stay the exact inverse of fromValue; reassigning a letter would misread
                // stored or sent states.
                ACTIVE -> "B"
                TRASHING_IN_PROGRESS -> "C"
                TRASHED -> "D"
                SOFT_DELETION_IN_PROGRESS -> "E"
                SOFT_DELETED -> "F"
                HARD_DELETION_IN_PROGRESS -> "G"
            }
}
