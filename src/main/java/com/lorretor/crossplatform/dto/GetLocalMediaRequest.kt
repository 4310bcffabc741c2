package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * @param supportedMimeTypes list of media mimeTypes supported by the caller
 * @param continuationIndex offset in continuation
 * @param limit limit the number of LocalMedia returned in response
 * @param query search query
 * @param localFolderId id to search for specific local folder
 */
data class GetLocalMediaRequest private constructor(
    @get:JsonProperty("A")
    val supportedMimeTypes: List<String>,

    @get:JsonProperty("B")
    val continuationIndex: Int,

    @get:JsonProperty("C")
    val limit: Int,

    @get:JsonProperty("D")
    val query: String?,

    @get:JsonProperty("E")
    val localFolderId: String?,
) {
    companion object {
        /**
         * A missing or null supportedMimeTypes becomes an empty list, so the property is never
         * null after decoding.
         */
        @JsonCreator
        @JvmStatic
        fun fromJson(
            @JsonProperty("A") supportedMimeTypes: List<String>?,
            @JsonProperty("B") continuationIndex: Int,
            @JsonProperty("C") limit: Int,
            @JsonProperty("D") query: String?,
            @JsonProperty("E") localFolderId: String?,
        ) = GetLocalMediaRequest(
            supportedMimeTypes = supportedMimeTypes ?: listOf(),
            continuationIndex = continuationIndex,
            limit = limit,
            query = query,
            localFolderId = localFolderId,
        )

        /**
         * Only continuationIndex and limit lack defaults; these two are the required inputs when
         * building a request in code.
         */
        operator fun invoke(
            supportedMimeTypes: List<String> = listOf(),
            continuationIndex: Int,
            limit: Int,
            query: String? = null,
            localFolderId: String? = null,
        ) = GetLocalMediaRequest(
            supportedMimeTypes = supportedMimeTypes,
            continuationIndex = continuationIndex,
            limit = limit,
            query = query,
            localFolderId = localFolderId,
        )
    }

    /**
     * Each argument defaults to the current value, so copySafe(limit = 20) keeps the other four
     * fields unchanged.
     */
    fun copySafe(
        supportedMimeTypes: List<String> = this.supportedMimeTypes,
        continuationIndex: Int = this.continuationIndex,
        limit: Int = this.limit,
        query: String? = this.query,
        localFolderId: String? = this.localFolderId,
    ) = copy(
        supportedMimeTypes = supportedMimeTypes,
        continuationIndex = continuationIndex,
        limit = limit,
        query = query,
        localFolderId = localFolderId,
    )
}
