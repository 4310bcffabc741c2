/*
 * Holds the capabilities descriptor that the BrandKitNavigation service advertises, serialized by
 * Jackson under the short keys "A", "B" and "C".
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class BrandKitNavigationHostServiceProto {
  data class BrandKitNavigationCapabilities(
      @get:JsonProperty("A")
    val serviceName: String,

      @get:JsonProperty("B")
    val navigateToBrandKit: String,

      @get:JsonProperty("C")
    val navigateToBrandKitList: String,
  ) {
    companion object {
      /**
       * Jackson calls this factory when reading JSON and matches each short key to the property
       * that is written under it.
       */
      @JvmStatic
      @JsonCreator
      fun create(
        @JsonProperty("A") serviceName: String,
        @JsonProperty("B") navigateToBrandKit: String,
        @JsonProperty("C") navigateToBrandKitList: String,
      ): BrandKitNavigationCapabilities = BrandKitNavigationCapabilities(
        serviceName,
        navigateToBrandKit,
        navigateToBrandKitList,
      )
    }
  }
}
