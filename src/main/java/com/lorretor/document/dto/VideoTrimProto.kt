/*
 * Holds a start and end pair that Jackson reads and writes under keys A and B. The constructor is
 * private, so code builds instances through the companion invoke, and Jackson through fromJson.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class VideoTrimProto private constructor(
    @get:JsonProperty("A") val startUs: Double,
    @get:JsonProperty("B") val endUs: Double
) {
    // Public counterpart of the private data class copy
    fun copySafe(
        startUs: Double = this.startUs,
        endUs: Double = this.endUs
    ): VideoTrimProto = copy(startUs, endUs)

    companion object {
        operator fun invoke(
            startUs: Double,
            endUs: Double
        ): VideoTrimProto = VideoTrimProto(startUs, endUs)

        // Both values are stored as given, with no ordering between startUs and endUs enforced.
        @JsonCreator
        @JvmStatic
        fun fromJson(
            @JsonProperty("A") startUs: Double,
            @JsonProperty("B") endUs: Double
        ): VideoTrimProto = VideoTrimProto(startUs, endUs)
    }
}
