package com.lorretor.media.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The constructor is private and this annotation makes the generated copy private too, so every
 * instance comes from invoke, fromJson or copySafe.
 */
@ConsistentCopyVisibility
data class ArtistMetadata private constructor(
    @get:JsonProperty("externalId")
    val externalId: String?,
    @get:JsonProperty("displayName")
    val displayName: String?,
    @get:JsonProperty("artistUrl")
    val artistUrl: String?,
) {
    fun copySafe(
        externalId: String? = this.externalId,
        displayName: String? = this.displayName,
        artistUrl: String? = this.artistUrl,
    ): ArtistMetadata = copy(
        externalId = externalId,
        displayName = displayName,
        artistUrl = artistUrl,
    )

    companion object {
        operator fun invoke(
            externalId: String? = null,
            displayName: String? = null,
            artistUrl: String? = null,
        ): ArtistMetadata = ArtistMetadata(
            externalId = externalId,
            displayName = displayName,
            artistUrl = artistUrl,
        )

        // Jackson builds instances here; a missing property arrives as null, like an explicit
        // null.
        @JsonCreator
        @JvmStatic
        fun fromJson(
            @JsonProperty("externalId")
            externalId: String?,
            @JsonProperty("displayName")
            displayName: String?,
            @JsonProperty("artistUrl")
            artistUrl: String?,
        ): ArtistMetadata = ArtistMetadata(
            externalId = externalId,
            displayName = displayName,
            artistUrl = artistUrl,
        )
    }
}
