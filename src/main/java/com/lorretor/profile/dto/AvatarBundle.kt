package com.lorretor.profile.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@ConsistentCopyVisibility
@JvmSuppressWildcards
data class AvatarBundle private constructor(

    @get:JsonProperty(value = "version")
    val version: Int,
    @get:JsonProperty(value = "sizes")
    val sizes: Map<String, Any>,
    @get:JsonProperty(value = "status")
    val status: AvatarBundleStatus?,
    @get:JsonProperty(value = "isDefault")
    val isDefault: Boolean
) {

    /**
     * Replaces copy, which the private constructor keeps private; unchanged fields keep their
     * values.
     */
    fun copySafe(
        version: Int = this.version,
        sizes: Map<String, Any> = this.sizes,
        status: AvatarBundleStatus? = this.status,
        isDefault: Boolean = this.isDefault
    ) = copy(version = version, sizes = sizes, status = status, isDefault = isDefault)

    companion object {
        // Only version is required; sizes is empty, status null and isDefault false when left out.
        operator fun invoke(
            version: Int,
            sizes: Map<String, Any> = emptyMap(),
            status: AvatarBundleStatus? = null,
            isDefault: Boolean = false
        ): AvatarBundle = AvatarBundle(version = version, sizes = sizes, status = status, isDefault = isDefault)

        // Jackson entry point; version and isDefault are primitives, so absent values may fall
        // back to 0 and false.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty(value = "version")
            version: Int,
            @JsonProperty(value = "sizes")
            sizes: Map<String, Any>?,
            @JsonProperty(value = "status")
            status: AvatarBundleStatus?,
            @JsonProperty(value = "isDefault")
            isDefault: Boolean
        ) = AvatarBundle(
            version = version,
            sizes = sizes ?: emptyMap(),
            status = status,
            isDefault = isDefault
        )
    }
}
