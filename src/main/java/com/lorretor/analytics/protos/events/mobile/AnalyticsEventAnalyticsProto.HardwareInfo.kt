package com.lorretor.analytics.protos.events.mobile

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Device hardware details shared by the launch, open and webview events.
 */
data class HardwareInfo(
    @param:JsonProperty(value = "gpus")
    @field:JsonProperty(value = "gpus")
    val gpus: List<GpuInfo> = emptyList(),

    /**
     * CPU clock speed
     */
    @param:JsonProperty(value = "cpu_clock_speed")
    @field:JsonProperty(value = "cpu_clock_speed")
    val cpuClockSpeed: Double? = null,

    /**
     * The number of logical CPU cores
     */
    @param:JsonProperty(value = "cpu_logical_cores")
    @field:JsonProperty(value = "cpu_logical_cores")
    val cpuLogicalCores: Int? = null,

    /**
     * The number of physical CPU cores
     */
    @param:JsonProperty(value = "cpu_physical_cores")
    @field:JsonProperty(value = "cpu_physical_cores")
    val cpuPhysicalCores: Int? = null,

    /**
     * The model of CPU
     */
    @param:JsonProperty(value = "cpu_model")
    @field:JsonProperty(value = "cpu_model")
    val cpuModel: String? = null,

    /**
     * The manufacturer of motherboard
     */
    @param:JsonProperty(value = "motherboard_manufacturer")
    @field:JsonProperty(value = "motherboard_manufacturer")
    val motherboardManufacturer: String? = null,

    /**
     * The model of motherboard
     */
    @param:JsonProperty(value = "motherboard_model")
    @field:JsonProperty(value = "motherboard_model")
    val motherboardModel: String? = null,

    /**
     * The total system memory
     */
    @param:JsonProperty(value = "total_system_memory")
    @field:JsonProperty(value = "total_system_memory")
    val totalSystemMemory: Double? = null,
) {
    /**
     * The gpus key is always written, as an empty list when there are no GPUs, while every other
     * key is written only when its value is non-null. A default instance therefore maps to a map
     * holding just an empty gpus list.
     */
    fun toMap(): Map<String, Any?> {
        val properties = mutableMapOf<String, Any?>()
        // Each GpuInfo is turned into a map so the whole structure holds only maps, lists and
        // plain values.
        properties["gpus"] = gpus.map { it.toMap() }
        cpuClockSpeed?.let { properties["cpu_clock_speed"] = it }
        cpuLogicalCores?.let { properties["cpu_logical_cores"] = it }
        cpuPhysicalCores?.let { properties["cpu_physical_cores"] = it }
        cpuModel?.let { properties["cpu_model"] = it }
        motherboardManufacturer?.let { properties["motherboard_manufacturer"] = it }
        motherboardModel?.let { properties["motherboard_model"] = it }
        totalSystemMemory?.let { properties["total_system_memory"] = it }
        return properties
    }

}
