package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class CordovaHttpCapabilitiesProto {
  /**
   * @param pluginName Name of the plugin.
   * @param request Name of the request action.
   */
  data class HttpCapabilities
  /**
   * The defaults serve direct construction; deserialization goes through the factory with explicit
   * values.
   */
  constructor(
    @get:JsonProperty("A") val pluginName: String = "CanvaApiService",
    @get:JsonProperty("B") val request: String = "request"
  ) {
    companion object {
      /**
       * Deserialization factory mapping keys "A" and "B".
       */
      @JsonCreator
      @JvmStatic
      private fun create(
        @JsonProperty("A") pluginName: String,
        @JsonProperty("B") request: String
      ) = HttpCapabilities(pluginName, request)
    }
  }
}
