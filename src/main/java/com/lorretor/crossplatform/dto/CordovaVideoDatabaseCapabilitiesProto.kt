package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class CordovaVideoDatabaseCapabilitiesProto {
  /**
   * @param pluginName Name of the plugin.
   * @param insertVideo Name of the insertVideo action.
   * @param getVideo Name of the getVideo action.
   * @param getVideoBatch Name of the getVideoBatch action.
   * @param uploadCompleted Name of the uploadCompleted action.
   * @param findVideosByIds Name of the findVideosByIds action.
   */
  data class VideoDatabaseCapabilities
  /**
   * There is no key "C"; the keys jump from "B" to "D", so the letters must stay exactly as they
   * are to match the encoded form.
   */
  constructor(
    @get:JsonProperty("A") val pluginName: String,
    @get:JsonProperty("B") val insertVideo: String,
    @get:JsonProperty("D") val getVideo: String,
    @get:JsonProperty("E") val getVideoBatch: String,
    @get:JsonProperty("F") val uploadCompleted: String? = null,
    @get:JsonProperty("G") val findVideosByIds: String? = null
  ) {
    companion object {
      /**
       * Only "F" and "G" may be absent, and they deserialize to null; the other fields are
       * non-null Strings.
       */
      @JsonCreator
      @JvmStatic
      private fun create(
        @JsonProperty("A") pluginName: String,
        @JsonProperty("B") insertVideo: String,
        @JsonProperty("D") getVideo: String,
        @JsonProperty("E") getVideoBatch: String,
        @JsonProperty("F") uploadCompleted: String?,
        @JsonProperty("G") findVideosByIds: String?
      ) = VideoDatabaseCapabilities(
        pluginName, insertVideo, getVideo, getVideoBatch, uploadCompleted, findVideosByIds
      )
    }
  }
}
