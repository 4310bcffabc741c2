/*
 * Closed set of media-support errors: one builds its message from the unsupported feature list,
 * the other takes a free-form probe message.
 */
package com.lorretor.crossplatform.video.nve

sealed class NveMediaSupportException(message: String) : Exception(message) {

  class UnsupportedMedia(
    val unsupportedFeatures: List<String>,
  ) : NveMediaSupportException(
    message = "Bundle contains media files with unsupported features: $unsupportedFeatures",
  )

  class ProbeFailure(message: String) : NveMediaSupportException(message)
}
