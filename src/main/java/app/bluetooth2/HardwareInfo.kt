/*
 * Maps a hardware description in JSON, with short keys such as "mfg" and "sn", to a data class.
 * The same names are used for reading and for writing.
 */
package app.bluetooth2

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Fields are private, but the data class still uses them all in equals, hashCode and toString;
 * displays elements are untyped.
 */
data class HardwareInfo @JsonCreator constructor(
    @param:JsonProperty("mfg") @field:JsonProperty("mfg") private val manufacturer: String,
    @param:JsonProperty("mdl") @field:JsonProperty("mdl") private val model: String,
    @param:JsonProperty("sn") @field:JsonProperty("sn") private val serialNumber: String,
    @param:JsonProperty("fw") @field:JsonProperty("fw") private val firmwareVersion: String,
    @param:JsonProperty("displays") @field:JsonProperty("displays") private val displays: List<Any>,
)
