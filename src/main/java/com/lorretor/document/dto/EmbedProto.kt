/*
 * Describes an embedded content item whose JSON keys are single letters. The getter annotations
 * write those letters, and the companion factory reads the same letters back, so serializing and
 * reading use one key set. In the constructor, contentUrl is the only field without a default.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class EmbedsProto {

  data class EmbedProto(
    @get:JsonProperty("A") val contentUrl: String,
    @get:JsonProperty("Q") val resolutionFailed: Boolean = false,
    @get:JsonProperty("B") val contentProvider: String? = null,
    @get:JsonProperty("D") val timestamp: Long? = null,
    @get:JsonProperty("E") val html: String? = null,
    @get:JsonProperty("F") val width: Int? = null,
    @get:JsonProperty("G") val height: Int? = null,
    @get:JsonProperty("H") val title: String? = null,
    @get:JsonProperty("I") val authorName: String? = null,
    @get:JsonProperty("J") val authorUrl: String? = null,
    @get:JsonProperty("K") val providerName: String? = null,
    @get:JsonProperty("L") val providerUrl: String? = null,
    @get:JsonProperty("M") val cacheAge: Long? = null,
    @get:JsonProperty("N") val thumbnailUrl: String? = null,
    @get:JsonProperty("O") val thumbnailWidth: Int? = null,
    @get:JsonProperty("P") val thumbnailHeight: Int? = null
  ) {

    /**
     * Jackson builds instances through this factory rather than the constructor. Because it passes
     * every argument explicitly, the constructor defaults never apply, and absent nullable keys
     * arrive as null.
     */
    companion object {
      @JvmStatic
      @JsonCreator
      fun create(
        @JsonProperty("A") contentUrl: String,
        @JsonProperty("Q") resolutionFailed: Boolean,
        @JsonProperty("B") contentProvider: String?,
        @JsonProperty("D") timestamp: Long?,
        @JsonProperty("E") html: String?,
        @JsonProperty("F") width: Int?,
        @JsonProperty("G") height: Int?,
        @JsonProperty("H") title: String?,
        @JsonProperty("I") authorName: String?,
        @JsonProperty("J") authorUrl: String?,
        @JsonProperty("K") providerName: String?,
        @JsonProperty("L") providerUrl: String?,
        @JsonProperty("M") cacheAge: Long?,
        @JsonProperty("N") thumbnailUrl: String?,
        @JsonProperty("O") thumbnailWidth: Int?,
        @JsonProperty("P") thumbnailHeight: Int?
      ): EmbedProto {
        // Arguments are positional and must follow the constructor's order. Several neighbours
        // share a type, such as width and height, so a swap would still compile and silently mix
        // up values.
        return EmbedProto(
            contentUrl, resolutionFailed, contentProvider, timestamp,
            html,
            width, height,
            title, authorName, authorUrl, providerName, providerUrl, cacheAge,
            thumbnailUrl, thumbnailWidth, thumbnailHeight
        )
      }
    }

    // Lists only a subset of the fields; URLs, title and author are left out.
    override fun toString(): String {
      // The simple class name starts the output, giving text such as
      // EmbedProto{resolutionFailed=false, contentProvider=null, ...}.
      return StringBuilder(this::class.java.simpleName)
          .append("{")
          .append("resolutionFailed=$resolutionFailed")
          .append(", ")
          .append("contentProvider=$contentProvider")
          .append(", ")
          .append("timestamp=$timestamp")
          .append(", ")
          .append("html=$html")
          .append(", ")
          .append("width=$width")
          .append(", ")
          .append("height=$height")
          .append(", ")
          .append("providerName=$providerName")
          .append(", ")
          .append("cacheAge=$cacheAge")
          .append(", ")
          .append("thumbnailWidth=$thumbnailWidth")
          .append(", ")
          .append("thumbnailHeight=$thumbnailHeight")
          .append("}")
          .toString()
    }

  }
}
