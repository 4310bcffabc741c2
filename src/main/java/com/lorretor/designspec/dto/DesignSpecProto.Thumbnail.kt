/*
 * Carries a thumbnail URL, its width and height, and an optional video URL; Jackson builds it
 * through the create factory.
 */
package com.lorretor.designspec.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class `DesignSpecProto$Thumbnail`(
  @JsonProperty("url")
  val url: String,
  @JsonProperty("width")
  val width: Int,
  @JsonProperty("height")
  val height: Int,
  /** Video URL for animated thumbnails */
  @JsonProperty("videoUrl")
  val videoUrl: String? = null
) {
  // Uses the short proto name rather than the JVM class name.
  override fun toString(): String =
    "Thumbnail(url=$url, width=$width, height=$height, videoUrl=$videoUrl)"

  companion object {
    /**
     * url is a non-null parameter, so a JSON object without it fails here instead of defaulting;
     * videoUrl may be absent and then stays null.
     */
    @JsonCreator
    @JvmStatic
    fun create(
      @JsonProperty("url") url: String,
      @JsonProperty("width") width: Int,
      @JsonProperty("height") height: Int,
      @JsonProperty("videoUrl") videoUrl: String?
    ): `DesignSpecProto$Thumbnail` = `DesignSpecProto$Thumbnail`(
        url = url,
        width = width,
        height = height,
        videoUrl = videoUrl
    )
  }
}
