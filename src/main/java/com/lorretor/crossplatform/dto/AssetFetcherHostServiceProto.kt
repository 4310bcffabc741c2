/*
 * Describes an asset fetcher's capabilities as a JSON object whose plugin name, fetch-image value
 * and optional local-media-key variant are written and read under keys A, B and C. Instances are
 * built only by the companion invoke or by Jackson through fromJson, and changed through copySafe,
 * because the constructor and copy are private.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class AssetFetcherHostServiceProto {
/* ktlint-disable max-line-length */
  @ConsistentCopyVisibility
  data class AssetFetcherCapabilities
  private constructor(
    @get:JsonProperty("A")
    val pluginName: String,
    @get:JsonProperty("B")
    val fetchImage: String,
    @get:JsonProperty("C")
    val fetchImageWithLocalMediaKey: String?
  ) {
    // Each argument defaults to the current value, so copySafe(fetchImage = x) changes only that
    // field.
    fun copySafe(
      pluginName: String = this.pluginName,
      fetchImage: String = this.fetchImage,
      fetchImageWithLocalMediaKey: String? = this.fetchImageWithLocalMediaKey
    ): AssetFetcherCapabilities = copy(pluginName, fetchImage, fetchImageWithLocalMediaKey)

    companion object {
      operator fun invoke(
        pluginName: String,
        fetchImage: String,
        fetchImageWithLocalMediaKey: String? = null
      ): AssetFetcherCapabilities = AssetFetcherCapabilities(pluginName, fetchImage, fetchImageWithLocalMediaKey)

      // A and B feed non-null parameters, while C may be null or absent, leaving
      // fetchImageWithLocalMediaKey null just as invoke's default does.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A")
        pluginName: String,
        @JsonProperty("B")
        fetchImage: String,
        @JsonProperty("C")
        fetchImageWithLocalMediaKey: String?
      ): AssetFetcherCapabilities = AssetFetcherCapabilities(pluginName, fetchImage, fetchImageWithLocalMediaKey)
    }
  }
/* ktlint-enable max-line-length */
}
