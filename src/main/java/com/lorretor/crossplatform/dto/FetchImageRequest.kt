package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The constructor is private, so instances come only from fromJson, invoke or copySafe.
 */
@ConsistentCopyVisibility
data class `AssetFetcherProto$FetchImageRequest` private constructor(
  @get:JsonProperty("url") val url: String
) {
  companion object {
    /**
     * Jackson builds instances through this factory, since it cannot reach the private
     * constructor.
     */
    @JvmStatic
    @JsonCreator
    fun fromJson(@JsonProperty("url") url: String) = `AssetFetcherProto$FetchImageRequest`(url = url)

    operator fun invoke(url: String) = `AssetFetcherProto$FetchImageRequest`(url = url)
  }

  fun copySafe(url: String = this.url) = copy(url = url)
  override fun toString(): String = "FetchImageRequest(url=$url)"
}
