package com.lorretor.analytics.protos.events.context

import com.fasterxml.jackson.annotation.JsonProperty

data class `EditingContextAnalyticsProto$ContentSummary`(
    @JsonProperty("type")
    @field:JsonProperty("type")
    val type: String? = null, 
    @JsonProperty("sub_type")
    @field:JsonProperty("sub_type")
    val subType: String? = null
) {
    
    /**
     * Keys appear only for non-null fields, so a summary with neither type nor sub_type set maps
     * to an empty map.
     */
    fun toMap(): Map<String, Any> {
        val properties = mutableMapOf<String, Any>()
        type?.let {
            properties["type"] = it
        }
        subType?.let {
            properties["sub_type"] = it
        }
        return properties
    }

    // Uses the short message name rather than the JVM class name
    override fun toString(): String = "ContentSummary(type=$type, subType=$subType)"
}
