package com.lorretor.video.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Serialized under the short keys "A" and "B"; renaming the properties keeps the JSON stable, but
 * changing a key string breaks stored or exchanged data.
 */
@ConsistentCopyVisibility
data class BlobRef private constructor(
    @get:JsonProperty("A")
    val bucket: String,
    @get:JsonProperty("B")
    val key: String
) {

    /**
     * Copies this object with the given values.
     */
    fun copySafe(
        bucket: String = this.bucket,
        key: String = this.key
    ): BlobRef {
        return this
            .copy(
                bucket = bucket,
                key = key
            )
    }

    // The key is left out of the string form.
    override fun toString(): String = StringBuilder(BlobRef::class.java.simpleName)
        .append("{")
        .append("bucket=$bucket")
        .append("}")
        .toString()

    /**
     * fromJson must use the same "A"/"B" keys as the getters, or a round trip through JSON fails.
     */
    companion object {

        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A")
            bucket: String,
            @JsonProperty("B")
            key: String
        ): BlobRef {
            return BlobRef(
                bucket = bucket,
                key = key
            )
        }

        operator fun invoke(
            bucket: String,
            key: String
        ): BlobRef {
            return BlobRef(
                bucket = bucket,
                key = key
            )
        }
    }
}
