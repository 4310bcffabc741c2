package com.lorretor.folder.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Serialized as single-letter codes, not names; codes begin at "B".
 */
enum class `FolderProto$FindFolders2Request$FindFolders2ByItemIdRequest$FindFolders2ByItemIdOwnerFilter` {
    ANY,
    OWNED,
    ;

    companion object {
        /**
         * Unknown codes, such as "A" or lowercase letters, throw instead of falling back to ANY.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): `FolderProto$FindFolders2Request$FindFolders2ByItemIdRequest$FindFolders2ByItemIdOwnerFilter` =
            when (value) {
                "B" -> ANY
                "C" -> OWNED
                else -> throw IllegalArgumentException("unknown FindFolders2ByItemIdOwnerFilter value: $value")
            }
    }

    // Short code used in the JSON form.
    @get:JsonValue
    val value: String
        get() =
            when (this) {
                // Must mirror fromValue exactly, or serialized values won't read back.
                ANY -> "B"
                OWNED -> "C"
            }
}
