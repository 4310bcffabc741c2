package com.lorretor.folder.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * The only constant is coded "B", matching the first-code convention of the other coded enums.
 */
enum class `FolderProto$TrashFolder2Response$TrashFolder2ErrorResponse$ErrorType` {
    HAS_SUBFOLDERS,
    ;

    companion object {
        /**
         * Every value except "B" throws IllegalArgumentException.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): `FolderProto$TrashFolder2Response$TrashFolder2ErrorResponse$ErrorType` =
            when (value) {
                "B" -> HAS_SUBFOLDERS
                else -> throw IllegalArgumentException("unknown ErrorType value: $value")
            }
    }

    // Short code used in the JSON form.
    @get:JsonValue
    val value: String
        get() =
            when (this) {
                // Must mirror fromValue; a new error type needs a code in both places.
                HAS_SUBFOLDERS -> "B"
            }
}
