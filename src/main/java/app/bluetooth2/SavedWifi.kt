/*
 * Pairs an SSID with an optional priority, which Jackson binds from the JSON keys ssid and
 * priority.
 */
package app.bluetooth2

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class SavedWifi @JsonCreator constructor(
    @param:JsonProperty("ssid") @field:JsonProperty("ssid") val ssid: String,
    @param:JsonProperty("priority") @field:JsonProperty("priority") val priority: Int?,
)
