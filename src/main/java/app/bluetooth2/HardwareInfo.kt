package app.bluetooth2

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The short keys in the JSON map to these fields. Every field is private, so nothing outside this
 * class can read them.
 */
data class HardwareInfo @JsonCreator constructor(
    @JsonProperty("mfg") private val manufacturer: String,
    @JsonProperty("mdl") private val model: String,
    @JsonProperty("sn") private val serialNumber: String,
    @JsonProperty("fw") private val firmwareVersion: String,
    @JsonProperty("displays") private val displays: List<Any>,
)
