package com.lorretor.crossplatform.playback.dto

import com.lorretor.document.dto.DocumentBaseProto.AudioFilesProto
import com.lorretor.document.dto.DocumentBaseProto.MediaFilesProto
import com.lorretor.document.dto.DocumentBaseProto.VideoFilesProto
import com.lorretor.document.dto.DocumentFontsProto.FontFilesProto
import com.lorretor.export.dto.ExportV2Proto.OutputSpec
import com.lorretor.export.dto.ExportV2Proto.RenderSpec
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

class LocalVideoPlaybackProto {

  /**
   * JSON keys are single letters and are not in declaration order: the emoji CSS URL is "M" and
   * the duration is "L". Renaming a key breaks the wire format even if the Kotlin name stays the
   * same.
   */
  @ConsistentCopyVisibility
  data class DocumentInput private constructor(
    @get:JsonProperty("A") val documentContentBlob: String,
    @get:JsonProperty("B") val pageCount: Int,
    @get:JsonProperty("C") val renderSpec: RenderSpec,
    @get:JsonProperty("D") val outputSpec: OutputSpec,
    @get:JsonProperty("E") val mediaMap: List<MediaFilesProto>,
    @get:JsonProperty("F") val videoFiles: List<VideoFilesProto>,
    @get:JsonProperty("G") val audioFiles: List<AudioFilesProto>,
    @get:JsonProperty("H") val fontFiles: List<FontFilesProto>,
    @get:JsonProperty("I") val embeds: List<Any>,
    @get:JsonProperty("J") val fontFallbackFamily: String?,
    @get:JsonProperty("K") val fontFallbackCssUrl: String?,
    @get:JsonProperty("M") val fontFallbackWithEmojisCssUrl: String?,
    @get:JsonProperty("L") val documentDurationUs: Long
  ) {

    /**
     * copySafe takes every field explicitly, with no defaults, so callers cannot silently keep a
     * stale value when a field is added; it still goes through copy.
     */
    fun copySafe(
      documentContentBlob: String,
      pageCount: Int,
      renderSpec: RenderSpec,
      outputSpec: OutputSpec,
      mediaMap: List<MediaFilesProto>,
      videoFiles: List<VideoFilesProto>,
      audioFiles: List<AudioFilesProto>,
      fontFiles: List<FontFilesProto>,
      embeds: List<Any>,
      fontFallbackFamily: String?,
      fontFallbackCssUrl: String?,
      fontFallbackWithEmojisCssUrl: String?,
      documentDurationUs: Long
    ) = this.copy(
      documentContentBlob = documentContentBlob,
      pageCount = pageCount,
      renderSpec = renderSpec,
      outputSpec = outputSpec,
      mediaMap = mediaMap,
      videoFiles = videoFiles,
      audioFiles = audioFiles,
      fontFiles = fontFiles,
      embeds = embeds,
      fontFallbackFamily = fontFallbackFamily,
      fontFallbackCssUrl = fontFallbackCssUrl,
      fontFallbackWithEmojisCssUrl = fontFallbackWithEmojisCssUrl,
      documentDurationUs = documentDurationUs
    )

    /**
     * fromJson and invoke both turn absent list fields into empty lists, so the list properties
     * are never null; the four scalar and spec fields plus L stay required.
     */
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") documentContentBlob: String,
        @JsonProperty("B") pageCount: Int,
        @JsonProperty("C") renderSpec: RenderSpec,
        @JsonProperty("D") outputSpec: OutputSpec,
        @JsonProperty("E") mediaMap: List<MediaFilesProto>?,
        @JsonProperty("F") videoFiles: List<VideoFilesProto>?,
        @JsonProperty("G") audioFiles: List<AudioFilesProto>?,
        @JsonProperty("H") fontFiles: List<FontFilesProto>?,
        @JsonProperty("I") embeds: List<Any>?,
        @JsonProperty("J") fontFallbackFamily: String?,
        @JsonProperty("K") fontFallbackCssUrl: String?,
        @JsonProperty("M") fontFallbackWithEmojisCssUrl: String?,
        @JsonProperty("L") documentDurationUs: Long
      ) = DocumentInput(documentContentBlob, pageCount, renderSpec, outputSpec,
         mediaMap ?: listOf(), videoFiles ?: listOf(), audioFiles ?: listOf(),
         fontFiles ?: listOf(), embeds ?: listOf(), fontFallbackFamily, fontFallbackCssUrl,
         fontFallbackWithEmojisCssUrl, documentDurationUs)

      // The Kotlin-side factory mirrors fromJson's defaults: lists start empty and the font
      // fallback fields null, while documentDurationUs has no default and must always be given.
      operator fun invoke(
        documentContentBlob: String,
        pageCount: Int,
        renderSpec: RenderSpec,
        outputSpec: OutputSpec,
        mediaMap: List<MediaFilesProto> = listOf(),
        videoFiles: List<VideoFilesProto> = listOf(),
        audioFiles: List<AudioFilesProto> = listOf(),
        fontFiles: List<FontFilesProto> = listOf(),
        embeds: List<Any> = listOf(),
        fontFallbackFamily: String? = null,
        fontFallbackCssUrl: String? = null,
        fontFallbackWithEmojisCssUrl: String? = null,
        documentDurationUs: Long
      ) = DocumentInput(documentContentBlob, pageCount, renderSpec, outputSpec, mediaMap,
          videoFiles, audioFiles, fontFiles, embeds, fontFallbackFamily, fontFallbackCssUrl,
          fontFallbackWithEmojisCssUrl, documentDurationUs)
    }
  }

  /**
   * Unknown is listed first and has its own letter, so it can be sent explicitly rather than
   * standing in for a missing value.
   */
  enum class EndPlaybackReason {
    END_PLAYBACK_REASON_UNKNOWN,
    END_PLAYBACK_REASON_ENDED,
    END_PLAYBACK_REASON_ERROR,
    END_PLAYBACK_REASON_PAUSED,
    END_PLAYBACK_REASON_CLOSED;

    /**
     * Each constant is written to JSON as its letter, not its name, so reordering or renaming
     * constants is safe but changing a letter is not.
     */
    @get:JsonValue
    val value: String
      get() = when (this) {
        END_PLAYBACK_REASON_UNKNOWN -> "A"
        END_PLAYBACK_REASON_ENDED -> "B"
        END_PLAYBACK_REASON_ERROR -> "C"
        END_PLAYBACK_REASON_PAUSED -> "D"
        END_PLAYBACK_REASON_CLOSED -> "E"
      }

    /**
     * fromValue must stay the exact inverse of value; any string outside "A" to "E" throws
     * IllegalArgumentException instead of mapping to END_PLAYBACK_REASON_UNKNOWN.
     */
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String) = when (value) {
        "A" -> END_PLAYBACK_REASON_UNKNOWN
        "B" -> END_PLAYBACK_REASON_ENDED
        "C" -> END_PLAYBACK_REASON_ERROR
        "D" -> END_PLAYBACK_REASON_PAUSED
        "E" -> END_PLAYBACK_REASON_CLOSED
        else -> throw IllegalArgumentException("unknown EndPlaybackReason value: $value")
      }
    }
  }
}
