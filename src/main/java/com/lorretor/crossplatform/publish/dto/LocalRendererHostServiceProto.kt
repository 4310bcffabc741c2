/*
 * Holds the capabilities record of a local renderer host service, which Jackson maps to keys A to
 * E. The constructor is private, so fromJson (for Jackson) and invoke (for Kotlin callers) are the
 * only ways to build one, and copySafe is the way to change one.
 */
package com.lorretor.crossplatform.publish.dto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class LocalRendererHostServiceProto {

@ConsistentCopyVisibility
data class LocalRendererCapabilities private constructor(
    @get:JsonProperty("A") val serviceName: String,
    @get:JsonProperty("B") val getRender: String,
    @get:JsonProperty("C") val notifyComplete: String,
    @get:JsonProperty("D") val supplyScenesMetadata: String?,
    @get:JsonProperty("E") val notifyRenderingComplete: String?
) {

    // Public counterpart of the private copy, with the same defaults.
    fun copySafe(
        serviceName: String = this.serviceName,
        getRender: String = this.getRender,
        notifyComplete: String = this.notifyComplete,
        supplyScenesMetadata: String? = this.supplyScenesMetadata,
        notifyRenderingComplete: String? = this.notifyRenderingComplete
    ): LocalRendererCapabilities =
        copy(serviceName, getRender, notifyComplete, supplyScenesMetadata, notifyRenderingComplete)

    companion object {
        // Keys D and E may be absent and then arrive as null. A, B and C map to non-null String
        // parameters, so a message that lacks one of them fails to deserialize instead of
        // producing a null field.
        @JsonCreator
        @JvmStatic
        fun fromJson(
            @JsonProperty("A") serviceName: String,
            @JsonProperty("B") getRender: String,
            @JsonProperty("C") notifyComplete: String,
            @JsonProperty("D") supplyScenesMetadata: String?,
            @JsonProperty("E") notifyRenderingComplete: String?
        ): LocalRendererCapabilities = LocalRendererCapabilities(
            serviceName,
            getRender,
            notifyComplete,
            supplyScenesMetadata,
            notifyRenderingComplete
        )

        // The two optional fields default to null here, so callers pass only the three required
        // values.
        operator fun invoke(
            serviceName: String,
            getRender: String,
            notifyComplete: String,
            supplyScenesMetadata: String? = null,
            notifyRenderingComplete: String? = null
        ): LocalRendererCapabilities = LocalRendererCapabilities(
            serviceName,
            getRender,
            notifyComplete,
            supplyScenesMetadata,
            notifyRenderingComplete
        )
    }
}
}
