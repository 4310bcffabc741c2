package com.lorretor.audio.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The constructor is private, so instances come only from fromJson, which allows null bucket and
 * key, or from invoke, which requires both; the copy function shares the constructor's private
 * visibility.
 */
@ConsistentCopyVisibility
data class FileReference private constructor(
        @get:JsonProperty("A")
        val bucket: String?,
        @get:JsonProperty("B")
        val key: String?,
        @get:JsonProperty("C")
        val fileUri: String?,
        @get:JsonProperty("D")
        val storageVisibility: AudioProto.StorageVisibility?
) {

    /**
     * Only fileUri and storageVisibility can change, so bucket and key keep whatever fromJson or
     * invoke gave them.
     */
    fun copySafe(
        fileUri: String? = this.fileUri,
        storageVisibility: AudioProto.StorageVisibility? = this.storageVisibility
    ): FileReference {
        return copy(
            fileUri = fileUri,
            storageVisibility = storageVisibility
        )
    }

    companion object {

        /**
         * Jackson builds instances through this creator using the one-letter property names; any
         * of the four may be absent or null.
         */
        @JsonCreator
        @JvmStatic
        fun fromJson(
            @JsonProperty("A") bucket: String?,
            @JsonProperty("B") key: String?,
            @JsonProperty("C") fileUri: String?,
            @JsonProperty("D") storageVisibility: AudioProto.StorageVisibility?
        ): FileReference {
            return FileReference(bucket, key, fileUri, storageVisibility)
        }

        /**
         * This lets callers write FileReference(bucket, key) as if calling a constructor, with
         * bucket and key required.
         */
        operator fun invoke(
            bucket: String,
            key: String,
            fileUri: String? = null,
            storageVisibility: AudioProto.StorageVisibility? = null
        ): FileReference {
            return FileReference(bucket, key, fileUri, storageVisibility)
        }

    }

}
