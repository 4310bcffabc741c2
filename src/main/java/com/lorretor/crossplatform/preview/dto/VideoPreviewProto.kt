/*
 * Defines the JSON payload for createVideoStream and the result or error tag of its response.
 * Every field uses a one-letter key, and the keys do not follow declaration order: videoFiles and
 * audioFiles use "I" and "J" but sit between "D" and "E". The JSON and the Kotlin order must
 * therefore be matched by key, not by position.
 */
package com.lorretor.crossplatform.preview.dto

import com.lorretor.document.dto.DocumentBaseProto.AudioFilesProto
import com.lorretor.document.dto.DocumentBaseProto.VideoFilesProto
import com.lorretor.document.dto.DocumentContentWeb2Proto.DocumentContentProto
import com.lorretor.export.dto.ExportV2Proto.OutputSpec
import com.lorretor.export.dto.ExportV2Proto.RenderSpec
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class VideoPreviewProto {

  /**
   * Request data for the `createVideoStream` operation.
   */
  data class CreateVideoStreamRequest(
    @get:JsonProperty("A") val renderSpec: RenderSpec,
    @get:JsonProperty("B") val outputSpec: OutputSpec,
    /**
     * Document content.
     */
    @get:JsonProperty("C") val documentContent: DocumentContentProto,
    @get:JsonProperty("D") val mediaMap: List<Any> = emptyList(),
    @get:JsonProperty("I") val videoFiles: List<VideoFilesProto> = emptyList(),
    @get:JsonProperty("J") val audioFiles: List<AudioFilesProto> = emptyList(),
    @get:JsonProperty("E") val fontFiles: List<Any> = emptyList(),
    /**
     * PRC embeds map
     */
    @get:JsonProperty("F") val embeds: List<Any> = emptyList(),
    @get:JsonProperty("G") val fontFallbackFamily: String? = null,
    @get:JsonProperty("H") val fontFallbackCssUrl: String? = null
  ) {
    companion object {
      /**
       * The factory turns any list key that is absent or null into an empty list, so the lists are
       * never null after deserialization; for example, a payload without "I" yields empty
       * videoFiles.
       */
      @JsonCreator
      @JvmStatic
      fun create(
        @JsonProperty("A") renderSpec: RenderSpec,
        @JsonProperty("B") outputSpec: OutputSpec,
        @JsonProperty("C") documentContent: DocumentContentProto,
        @JsonProperty("D") mediaMap: List<Any>?,
        @JsonProperty("I") videoFiles: List<VideoFilesProto>?,
        @JsonProperty("J") audioFiles: List<AudioFilesProto>?,
        @JsonProperty("E") fontFiles: List<Any>?,
        @JsonProperty("F") embeds: List<Any>?,
        @JsonProperty("G") fontFallbackFamily: String?,
        @JsonProperty("H") fontFallbackCssUrl: String?
      ): CreateVideoStreamRequest = CreateVideoStreamRequest(
        renderSpec,
        outputSpec,
        documentContent,
        mediaMap ?: emptyList(),
        videoFiles ?: emptyList(),
        audioFiles ?: emptyList(),
        fontFiles ?: emptyList(),
        embeds ?: emptyList(),
        fontFallbackFamily,
        fontFallbackCssUrl
      )
    }
  }

  /**
   * Carries no fields; only the nested Type enum that tags a result or an error is declared here.
   */
  class CreateVideoStreamResponse {

    enum class Type {
      RESULT,
      ERROR
    }
  }
}
