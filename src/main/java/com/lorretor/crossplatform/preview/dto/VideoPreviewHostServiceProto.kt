/*
 * Holds the capabilities record that the VideoPreview service reports: its name, and the action
 * name when that action is implemented, else null. Both are serialized under one-letter JSON keys.
 */
package com.lorretor.crossplatform.preview.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class VideoPreviewHostServiceProto {

  data class VideoPreviewCapabilities(
    /**
     * The service identifier.
     */
    @get:JsonProperty("A") val serviceName: String,
    @get:JsonProperty("B") val createVideoStream: String? = null
  ) {
    companion object {
      /**
       * Jackson builds instances through this factory, which reads the same keys the getters
       * write.
       */
      @JsonCreator
      @JvmStatic
      fun create(
        @JsonProperty("A") serviceName: String,
        @JsonProperty("B") createVideoStream: String?
      ): VideoPreviewCapabilities = VideoPreviewCapabilities(serviceName, createVideoStream)
    }
  }
}
