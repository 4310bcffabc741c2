package com.lorretor.analytics.protos.events.mobile

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Graphics card details carried inside HardwareInfo; both fields are optional.
 */
data class GpuInfo(
    @param:JsonProperty(value = "vram")
    @field:JsonProperty(value = "vram")
    val vram: Double? = null,

    /**
     * The model of GPU
     */
    @param:JsonProperty(value = "model")
    @field:JsonProperty(value = "model")
    val model: String? = null,
) {
    /**
     * Only non-null fields are written, so a GPU with no details becomes an empty map.
     */
    fun toMap(): Map<String, Any?> {
        val properties = mutableMapOf<String, Any?>()
        vram?.let { properties["vram"] = it }
        model?.let { properties["model"] = it }
        return properties
    }

}
