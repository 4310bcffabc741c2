package com.lorretor.analytics.protos.events.context

import com.fasterxml.jackson.annotation.JsonProperty
import ra.IntegerMapPutter

/**
 * All three connection counts are optional and independent, so any subset may be present.
 */
data class `EditingContextAnalyticsProto$RippleMetrics`(
    @JsonProperty("num_eager_connections")
    @field:JsonProperty("num_eager_connections")
    val numEagerConnections: Int? = null, 
    @JsonProperty("num_lazy_connections")
    @field:JsonProperty("num_lazy_connections")
    val numLazyConnections: Int? = null, 
    @JsonProperty("num_lazy_hydrated_connections")
    @field:JsonProperty("num_lazy_hydrated_connections")
    val numLazyHydratedConnections: Int? = null
) {
    
    /**
     * Each count is written only when non-null, and always through IntegerMapPutter rather than a
     * plain assignment. With all three counts null the result is an empty map, which still appears
     * as ripple_metrics when nested in an editing context.
     */
    fun toMap(): Map<String, Any> {
        val properties = mutableMapOf<String, Any>()
        numEagerConnections?.let {
            IntegerMapPutter.putInt(it, properties, "num_eager_connections")
        }
        numLazyConnections?.let {
            IntegerMapPutter.putInt(it, properties, "num_lazy_connections")
        }
        numLazyHydratedConnections?.let {
            IntegerMapPutter.putInt(it, properties, "num_lazy_hydrated_connections")
        }
        return properties
    }

    // Uses the short message name rather than the JVM class name
    override fun toString(): String =
        "RippleMetrics(numEagerConnections=$numEagerConnections, numLazyConnections=$numLazyConnections" +
            ", numLazyHydratedConnections=$numLazyHydratedConnections)"
}
