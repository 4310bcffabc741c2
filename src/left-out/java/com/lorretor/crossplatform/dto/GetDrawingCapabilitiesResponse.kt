package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Keys "A" for tools and "B" for the pressure flag are part of the serialized contract.
 */
@ConsistentCopyVisibility
data class GetDrawingCapabilitiesResponse private constructor(
    @get:JsonProperty("A")
    val supportedTools: List<StrokeTool>,
    @get:JsonProperty("B")
    val supportsSimulatedPressure: Boolean
) {
    /**
     * A missing or null tool list in JSON becomes an empty list, so supportedTools is never null
     * after decoding.
     */
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A")
            supportedTools: List<StrokeTool>?,
            @JsonProperty("B")
            supportsSimulatedPressure: Boolean
        ):
            GetDrawingCapabilitiesResponse = GetDrawingCapabilitiesResponse(
                supportedTools = supportedTools ?: emptyList(),
                supportsSimulatedPressure = supportsSimulatedPressure
            )

        /**
         * Defaults to no supported tools; the pressure flag must always be given.
         */
        operator fun invoke(
            supportedTools: List<StrokeTool> = emptyList(),
            supportsSimulatedPressure: Boolean
        ): GetDrawingCapabilitiesResponse = GetDrawingCapabilitiesResponse(
            supportedTools = supportedTools,
            supportsSimulatedPressure = supportsSimulatedPressure
        )
    }
    /**
     * Keeps the current tool list unless a new one is passed.
     */
    fun copySafe(
        supportedTools: List<StrokeTool> = this.supportedTools,
        supportsSimulatedPressure: Boolean = this.supportsSimulatedPressure
    ): GetDrawingCapabilitiesResponse {
        return this.copy(
            supportedTools = supportedTools,
            supportsSimulatedPressure = supportsSimulatedPressure
        )
    }
}
