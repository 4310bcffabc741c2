/*
 * Holds a capabilities record whose two non-null strings are written under the keys "A" and "B"
 * and rebuilt from those keys through a static factory.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class TelemetryExporterHostServiceProto {
    data class TelemetryExporterCapabilities(
        @get:JsonProperty("A")
        val serviceName: String,
        @get:JsonProperty("B")
        val exportWebSpan: String
    ) {
        companion object {
            @JvmStatic
            @JsonCreator
            fun create(
                @JsonProperty("A") serviceName: String,
                @JsonProperty("B") exportWebSpan: String
            ): TelemetryExporterCapabilities {
                // Passes both values straight through, so a null for either non-null String
                // parameter is rejected at the call.
                return TelemetryExporterCapabilities(serviceName, exportWebSpan)
            }
        }
    }
}
