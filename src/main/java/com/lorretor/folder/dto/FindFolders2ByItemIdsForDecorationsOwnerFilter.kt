package com.lorretor.folder.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Uses the same "B"/"C" codes as the other owner filters, but it is a separate type.
 */
enum class `FolderProto$FindFolders2Request$FindFolders2ByItemIdsForDecorationsRequest$FindFolders2ByItemIdsForDecorationsOwnerFilter` {
    ANY,
    OWNED,
    ;

    companion object {
        /**
         * Any code other than "B" or "C" throws IllegalArgumentException, and Jackson reports it
         * as a deserialization failure.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): `FolderProto$FindFolders2Request$FindFolders2ByItemIdsForDecorationsRequest$FindFolders2ByItemIdsForDecorationsOwnerFilter` =
            when (value) {
                "B" -> ANY
                "C" -> OWNED
                else ->
                    throw IllegalArgumentException(
                        "unknown FindFolders2ByItemIdsForDecorationsOwnerFilter value: $value"
                    )
            }
    }

    // Short code used in the JSON form.
    @get:JsonValue
    val value: String
        get() =
            when (this) {
                // Keep in step with fromValue; a code added here must be accepted there too.
                ANY -> "B"
                OWNED -> "C"
            }
}
