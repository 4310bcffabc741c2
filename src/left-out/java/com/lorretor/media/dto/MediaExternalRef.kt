package com.lorretor.media.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/** Reference to a media item's id at an external provider. */
@ConsistentCopyVisibility
public data class MediaExternalRef private constructor(
    @get:JsonProperty("provider")
    public val provider: ExternalProvider,
    /** A provider group id that this media belongs to. Optional. */
    @get:JsonProperty("providerGroupId")
    public val providerGroupId: String?,
    @get:JsonProperty("id")
    public val id: String,
) {

    /**
     * Public copy with named defaults; the generated copy is private along with the constructor.
     */
    public fun copySafe(
        provider: ExternalProvider = this.provider,
        providerGroupId: String? = this.providerGroupId,
        id: String = this.id,
    ): MediaExternalRef = copy(provider, providerGroupId, id)

    public companion object {
        // provider and id are non-null parameters, so a JSON object missing either fails to build,
        // while providerGroupId may be absent and becomes null.
        @JvmStatic
        @JsonCreator
        public fun fromJson(
            @JsonProperty("provider") provider: ExternalProvider,
            @JsonProperty("providerGroupId") providerGroupId: String?,
            @JsonProperty("id") id: String,
        ): MediaExternalRef = MediaExternalRef(provider, providerGroupId, id)

        // providerGroupId sits between two required parameters, so calls that rely on its default
        // must name id.
        public operator fun invoke(
            provider: ExternalProvider,
            providerGroupId: String? = null,
            id: String,
        ): MediaExternalRef = MediaExternalRef(provider, providerGroupId, id)
    }
}
