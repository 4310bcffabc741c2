package com.lorretor.export.website

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Both fields are non-null, so JSON missing "A" or "B" cannot give a valid MediaRef.
 */
data class MediaRef private constructor (
    @get:JsonProperty("A") val id: String,
    @get:JsonProperty("B") val version: Int
) {
    /**
     * Returns a copy of the data in this object.
     */
    fun copySafe(
        id: String = this.id,
        version: Int = this.version
    ): MediaRef =
        MediaRef(
            id = id,
            version = version
        )

    /**
     * Jackson builds instances through fromJson with keys "A" for id and "B" for version.
     */
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") id: String,
            @JsonProperty("B") version: Int
        ): MediaRef =
            MediaRef(
                id = id,
                version = version
            )

        // Unlike the other classes, invoke has no defaults; id and version are always required.
        operator fun invoke(
            id: String,
            version: Int
        ): MediaRef =
            MediaRef(
                id = id,
                version = version
            )
    }
}
