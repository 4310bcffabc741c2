package com.lorretor.folder.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Serialized as one-letter codes; the mapping matches the other FindFolders2 owner filters.
 */
enum class `FolderProto$FindFolders2Request$FindFolders2FindAllFoldersByItemsRequest$FindFolders2FindAllFoldersByItemsOwnerFilter` {
    ANY,
    OWNED,
    ;

    companion object {
        /**
         * Strict parsing: unknown or empty input throws rather than yielding a default filter.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): `FolderProto$FindFolders2Request$FindFolders2FindAllFoldersByItemsRequest$FindFolders2FindAllFoldersByItemsOwnerFilter` =
            when (value) {
                "B" -> ANY
                "C" -> OWNED
                else ->
                    throw IllegalArgumentException(
                        "unknown FindFolders2FindAllFoldersByItemsOwnerFilter value: $value"
                    )
            }
    }

    // Short code used in the JSON form.
    @get:JsonValue
    val value: String
        get() =
            when (this) {
                // The inverse of fromValue; both maps must change together.
                ANY -> "B"
                OWNED -> "C"
            }
}
