package com.lorretor.analytics.protos.events.mobile

import com.fasterxml.jackson.annotation.JsonProperty
import events.EventProperties

/**
 * Sent for each image served; the quality, size limit and compressed-size keys are optional and
 * absent when null.
 */
data class MobileLocalInterceptImageFileServedEventProperties(
  @JsonProperty("mime_type")
  val mimeType: String,
  @JsonProperty("duration")
  val duration: Long,
  @JsonProperty("initial_file_size")
  val initialFileSize: Long,
  @JsonProperty("compressed")
  val compressed: Boolean,
  @JsonProperty("quality")
  val quality: Int? = null,
  @JsonProperty("max_width")
  val maxWidth: Int? = null,
  @JsonProperty("max_height")
  val maxHeight: Int? = null,
  @JsonProperty("compressed_file_size")
  val compressedFileSize: Long? = null
) : EventProperties {
  override val eventType: String
    get() = "mobile_local_intercept_image_file_served"
  override fun toMap(): Map<String, Any> {
    return mutableMapOf<String, Any>().apply {
        put("mime_type", mimeType)
        put("duration", duration)
        put("initial_file_size", initialFileSize)
        put("compressed", compressed)
        quality?.let { put("quality", it) }
        maxWidth?.let { put("max_width", it) }
        maxHeight?.let { put("max_height", it) }
        // compressed_file_size is omitted when null, regardless of the compressed flag.
        compressedFileSize?.let { put("compressed_file_size", it.toLong()) }
    }
  }
}
