package com.lorretor.folder.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Serialized as "B"/"C" rather than the constant names.
 */
enum class `FolderProto$ListFolderRequest$PinStatus` {
    ALL,
    PINNED_ONLY,
    ;

    companion object {
        /**
         * Anything but "B" or "C" throws; there is no fallback to ALL.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): `FolderProto$ListFolderRequest$PinStatus` =
            when (value) {
                "B" -> ALL
                "C" -> PINNED_ONLY
                else -> throw IllegalArgumentException("unknown PinStatus value: $value")
            }
    }

    // Short code used in the JSON form.
    @get:JsonValue
    val value: String
        get() =
            when (this) {
                // Must mirror fromValue so pin status round-trips.
                ALL -> "B"
                PINNED_ONLY -> "C"
            }
}
