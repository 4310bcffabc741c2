package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class AssetFetcherCapabilitiesProto {
  /**
   * @param pluginName Name of the plugin the capabilities belong to.
   * @param fetchImage Name of the action that fetches an image.
   * @param fetchImageWithLocalMediaKey Name of the action that fetches an image by its local media key.
   */
  data class AssetFetcherCapabilities
  /**
   * Property names are serialized as single letters, so the keys "A" to "C" must match the other
   * side of the bridge.
   */
  constructor(
    @get:JsonProperty("A") val pluginName: String,
    @get:JsonProperty("B") val fetchImage: String,
    @get:JsonProperty("C") val fetchImageWithLocalMediaKey: String? = null
  ) {
    companion object {
      /**
       * Deserialization goes through this factory; a missing "C" arrives as null.
       */
      @JsonCreator
      @JvmStatic
      private fun create(
        @JsonProperty("A") pluginName: String,
        @JsonProperty("B") fetchImage: String,
        @JsonProperty("C") fetchImageWithLocalMediaKey: String?
      ) = AssetFetcherCapabilities(
        pluginName, fetchImage, fetchImageWithLocalMediaKey
      )
    }
  }
}
