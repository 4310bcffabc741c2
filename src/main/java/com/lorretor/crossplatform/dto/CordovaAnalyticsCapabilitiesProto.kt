package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/** Capabilities for Analytics. */
class CordovaAnalyticsCapabilitiesProto {
  /**
   * @param pluginName Name of the plugin.
   * @param track Name of the track action.
   */
  data class AnalyticsCapabilities
  /**
   * The defaults apply only to Kotlin callers; the JSON factory below requires both keys.
   */
  constructor(
    @get:JsonProperty("A") val pluginName: String = "AnalyticsService",
    @get:JsonProperty("B") val track: String = "track"
  ) {
    companion object {
      /**
       * Builds the object from keys "A" and "B" when deserializing.
       */
      @JsonCreator
      @JvmStatic
      private fun create(
        @JsonProperty("A") pluginName: String,
        @JsonProperty("B") track: String
      ) = AnalyticsCapabilities(pluginName, track)
    }
  }
}
