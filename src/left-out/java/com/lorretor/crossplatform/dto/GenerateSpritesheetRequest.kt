package com.lorretor.crossplatform.dto

import com.lorretor.document.dto.DocumentBaseProto.AudioFilesProto
import com.lorretor.document.dto.DocumentBaseProto.MediaFilesProto
import com.lorretor.document.dto.DocumentBaseProto.VideoFilesProto
import com.lorretor.document.dto.DocumentFontsProto.FontFilesProto
import com.lorretor.export.dto.ExportV2Proto.OutputSpec
import com.lorretor.export.dto.ExportV2Proto.RenderSpec
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Wire field names are single letters, so renaming a Kotlin property keeps the JSON unchanged, but
 * changing a letter breaks both directions.
 */
data class GenerateSpritesheetRequest private constructor(
  @get:JsonProperty("A")
  public val documentContentBlob: String,
  @get:JsonProperty("B")
  public val renderSpec: RenderSpec,
  @get:JsonProperty("C")
  public val outputSpec: OutputSpec,
  @get:JsonProperty("D")
  public val mediaMap: List<MediaFilesProto>,
  @get:JsonProperty("E")
  public val videoFiles: List<VideoFilesProto>,
  @get:JsonProperty("F")
  public val audioFiles: List<AudioFilesProto>,
  @get:JsonProperty("G")
  public val fontFiles: List<FontFilesProto>,
  @get:JsonProperty("H")
  public val embeds: List<Any>,
  @get:JsonProperty("I")
  public val fontFallbackFamily: String?,
  @get:JsonProperty("J")
  public val fontFallbackCssUrl: String?,
  @get:JsonProperty("K")
  public val fontFallbackWithEmojisCssUrl: String?
) {
  /**
   * Goes through the private constructor's generated copy, so callers can change fields without
   * reaching that constructor.
   */
  public fun copySafe(
    documentContentBlob: String = this.documentContentBlob,
    renderSpec: RenderSpec = this.renderSpec,
    outputSpec: OutputSpec = this.outputSpec,
    mediaMap: List<MediaFilesProto> = this.mediaMap,
    videoFiles: List<VideoFilesProto> = this.videoFiles,
    audioFiles: List<AudioFilesProto> = this.audioFiles,
    fontFiles: List<FontFilesProto> = this.fontFiles,
    embeds: List<Any> = this.embeds,
    fontFallbackFamily: String? = this.fontFallbackFamily,
    fontFallbackCssUrl: String? = this.fontFallbackCssUrl,
    fontFallbackWithEmojisCssUrl: String? = this.fontFallbackWithEmojisCssUrl
  ): GenerateSpritesheetRequest = copy(
    documentContentBlob = documentContentBlob, renderSpec = renderSpec, outputSpec = outputSpec,
    mediaMap = mediaMap, videoFiles = videoFiles, audioFiles = audioFiles, fontFiles = fontFiles,
    embeds = embeds, fontFallbackFamily = fontFallbackFamily, fontFallbackCssUrl =
    fontFallbackCssUrl, fontFallbackWithEmojisCssUrl = fontFallbackWithEmojisCssUrl
  )

  /**
   * Construction goes through invoke and fromJson only; the constructor is private so every
   * instance passes through one of them.
   */
  companion object {
    // Only the blob and both specs are required; the lists default to empty and the font fallback
    // fields to null.
    public operator fun invoke(
      documentContentBlob: String,
      renderSpec: RenderSpec,
      outputSpec: OutputSpec,
      mediaMap: List<MediaFilesProto> = listOf(),
      videoFiles: List<VideoFilesProto> = listOf(),
      audioFiles: List<AudioFilesProto> = listOf(),
      fontFiles: List<FontFilesProto> = listOf(),
      embeds: List<Any> = listOf(),
      fontFallbackFamily: String? = null,
      fontFallbackCssUrl: String? = null,
      fontFallbackWithEmojisCssUrl: String? = null
    ): GenerateSpritesheetRequest = GenerateSpritesheetRequest(
      documentContentBlob = documentContentBlob, renderSpec = renderSpec, outputSpec = outputSpec,
      mediaMap = mediaMap, videoFiles = videoFiles, audioFiles = audioFiles, fontFiles = fontFiles,
      embeds = embeds, fontFallbackFamily = fontFallbackFamily, fontFallbackCssUrl =
      fontFallbackCssUrl, fontFallbackWithEmojisCssUrl = fontFallbackWithEmojisCssUrl
    )

    // Lists missing from the JSON become empty lists.
    @JvmStatic
    @JsonCreator
    public fun fromJson(
      @JsonProperty("A")
      documentContentBlob: String,
      @JsonProperty("B")
      renderSpec: RenderSpec,
      @JsonProperty("C")
      outputSpec: OutputSpec,
      @JsonProperty("D")
      mediaMap: List<MediaFilesProto>?,
      @JsonProperty("E")
      videoFiles: List<VideoFilesProto>?,
      @JsonProperty("F")
      audioFiles: List<AudioFilesProto>?,
      @JsonProperty("G")
      fontFiles: List<FontFilesProto>?,
      @JsonProperty("H")
      embeds: List<Any>?,
      @JsonProperty("I")
      fontFallbackFamily: String?,
      @JsonProperty("J")
      fontFallbackCssUrl: String?,
      @JsonProperty("K")
      fontFallbackWithEmojisCssUrl: String?
    ): GenerateSpritesheetRequest = GenerateSpritesheetRequest(
      documentContentBlob = documentContentBlob, renderSpec = renderSpec, outputSpec = outputSpec,
      mediaMap = mediaMap ?: listOf(), videoFiles = videoFiles ?: listOf(), audioFiles =
      audioFiles ?: listOf(), fontFiles = fontFiles ?: listOf(), embeds = embeds ?: listOf(),
      fontFallbackFamily = fontFallbackFamily, fontFallbackCssUrl = fontFallbackCssUrl,
      fontFallbackWithEmojisCssUrl = fontFallbackWithEmojisCssUrl
    )
  }
}
