/*
 * Describes the analytics service's capabilities as a Jackson data class whose JSON uses the short
 * keys A and B for the plugin name and the track capability name.
 */
package com.lorretor.crossplatform.dto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class CordovaAnalyticsHostServiceProto {

/**
 * The defaults match the values the analytics service reports.
 */
data class AnalyticsCapabilities(
  @get:JsonProperty("A") val pluginName: String = "AnalyticsService",
  @get:JsonProperty("B") val track: String = "track"
) {
  // Reports the short proto name rather than the binary class name.
  override fun toString(): String = "AnalyticsCapabilities(pluginName=$pluginName, track=$track)"

  companion object {
    @JvmStatic
    @JsonCreator
    fun create(
      @JsonProperty("A") pluginName: String,
      @JsonProperty("B") track: String
    ): AnalyticsCapabilities =
      AnalyticsCapabilities(pluginName, track)
  }
}
}
