/*
 * A Jackson-serializable value listing a video database host service's plugin name and its method
 * names, written under the single-letter keys A, B, D, E, F and G, with no C key. It has the same
 * parts as the HTTP capabilities type. fromJson is the only creator Jackson uses. invoke and
 * copySafe are the ways code builds or changes a value, because the constructor is private.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class CordovaVideoDatabaseHostServiceProto {
  /**
   * The first four names are non-null strings; importVideo and findVideosByIds may be null.
   */
  data class VideoDatabaseCapabilities private constructor(
    @get:JsonProperty("A") val pluginName: String,
    @get:JsonProperty("B") val insertVideo: String,
    @get:JsonProperty("D") val getVideo: String,
    @get:JsonProperty("E") val getVideoBatch: String,
    @get:JsonProperty("F") val importVideo: String?,
    @get:JsonProperty("G") val findVideosByIds: String?
  ) {

    /**
     * Each parameter defaults to the current value. For example, copySafe(getVideo = "x") changes
     * only getVideo and keeps the other five fields.
     */
    fun copySafe(
      pluginName: String = this.pluginName,
      insertVideo: String = this.insertVideo,
      getVideo: String = this.getVideo,
      getVideoBatch: String = this.getVideoBatch,
      importVideo: String? = this.importVideo,
      findVideosByIds: String? = this.findVideosByIds
    ): CordovaVideoDatabaseHostServiceProto.VideoDatabaseCapabilities {
      return copy(
          pluginName = pluginName,
          insertVideo = insertVideo,
          getVideo = getVideo,
          getVideoBatch = getVideoBatch,
          importVideo = importVideo,
          findVideosByIds = findVideosByIds)
    }

    companion object {
      /**
       * Keys must match the getter keys exactly for output to round-trip. An absent F or G becomes
       * null. An absent A, B, D or E reaches a non-null Kotlin parameter and makes creation fail.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") pluginName: String,
        @JsonProperty("B") insertVideo: String,
        @JsonProperty("D") getVideo: String,
        @JsonProperty("E") getVideoBatch: String,
        @JsonProperty("F") importVideo: String?,
        @JsonProperty("G") findVideosByIds: String?
      ): CordovaVideoDatabaseHostServiceProto.VideoDatabaseCapabilities {
        return CordovaVideoDatabaseHostServiceProto.VideoDatabaseCapabilities(
            pluginName, insertVideo, getVideo, getVideoBatch, importVideo, findVideosByIds)
      }

      /**
       * Only the two optional names default, both to null, so callers must pass all four required
       * names.
       */
      operator fun invoke(
        pluginName: String,
        insertVideo: String,
        getVideo: String,
        getVideoBatch: String,
        importVideo: String? = null,
        findVideosByIds: String? = null
      ): CordovaVideoDatabaseHostServiceProto.VideoDatabaseCapabilities {
        return CordovaVideoDatabaseHostServiceProto.VideoDatabaseCapabilities(
            pluginName, insertVideo, getVideo, getVideoBatch, importVideo, findVideosByIds)
      }
    }
  }
}
