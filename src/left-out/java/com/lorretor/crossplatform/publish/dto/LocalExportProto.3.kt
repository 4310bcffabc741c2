package com.lorretor.crossplatform.publish.dto

import com.lorretor.document.dto.DocumentBaseProto.AudioFilesProto
import com.lorretor.document.dto.DocumentBaseProto.DocumentContentSummaryProto
import com.lorretor.document.dto.DocumentBaseProto.MediaFilesProto
import com.lorretor.document.dto.DocumentBaseProto.VideoFilesProto
import com.lorretor.document.dto.DocumentFontsProto.FontFilesProto
import com.lorretor.export.dto.ExportV2Proto.OutputSpec
import com.lorretor.export.dto.ExportV2Proto.RenderSpec
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The factory and copy parameters deliberately reuse the property names, which shadow the members;
 * the suppression keeps that pattern warning-free.
 */
@Suppress("NAME_SHADOWING")
object LocalExportProto {

  /**
   * The single-letter JSON keys are the wire format. Renaming a property is harmless, but changing
   * a key letter breaks compatibility with payloads already in that shape. Letters are not
   * assigned in declaration order ("N", "O" follow "J"; "Q" sits between "L" and "M"), so match by
   * key, never by position.
   */
  data class LocalExport2Request private constructor(

      @get:JsonProperty("A")
      val documentContentSummary: DocumentContentSummaryProto,

      @get:JsonProperty("B")
      val documentContentBlob: String,

      @get:JsonProperty("C")
      val pageCount: Int,

      @get:JsonProperty("D")
      val renderSpec: RenderSpec,

      @get:JsonProperty("E")
      val outputSpec: OutputSpec,

      @get:JsonProperty("F")
      val mediaMap: List<MediaFilesProto>,

      @get:JsonProperty("G")
      val videoFiles: List<VideoFilesProto>,

      @get:JsonProperty("H")
      val audioFiles: List<AudioFilesProto>,

      @get:JsonProperty("I")
      val fontFiles: List<FontFilesProto>,

      @get:JsonProperty("J")
      val embeds: List<Any>,

      @get:JsonProperty("N")
      val sceneFiles: List<Any>,

      @get:JsonProperty("O")
      val blueprintFiles: List<Any>,

      @get:JsonProperty("K")
      val fontFallbackFamily: String?,

      @get:JsonProperty("L")
      val fontFallbackCssUrl: String?,

      @get:JsonProperty("Q")
      val fontFallbackWithEmojisCssUrl: String?,

      @get:JsonProperty("M")
      val analyticsSource: String?,

      @get:JsonProperty("P")
      val preferNativeVideoEngine: Boolean?,

      @get:JsonProperty("R")
      val containsAiGeneratedMedia: Boolean?,

      @get:JsonProperty("S")
      val forceNativeVideoEngine: Boolean?
  ) {

    /**
     * The constructor is private, and copySafe wraps the generated copy so callers get a copy path
     * with every field named explicitly. New fields must be added here, in fromJson and in invoke,
     * or they will silently keep their old or default value on those paths.
     */
    fun copySafe(
        documentContentSummary: DocumentContentSummaryProto = this.documentContentSummary,
        documentContentBlob: String = this.documentContentBlob,
        pageCount: Int = this.pageCount,
        renderSpec: RenderSpec = this.renderSpec,
        outputSpec: OutputSpec = this.outputSpec,
        mediaMap: List<MediaFilesProto> = this.mediaMap,
        videoFiles: List<VideoFilesProto> = this.videoFiles,
        audioFiles: List<AudioFilesProto> = this.audioFiles,
        fontFiles: List<FontFilesProto> = this.fontFiles,
        embeds: List<Any> = this.embeds,
        sceneFiles: List<Any> = this.sceneFiles,
        blueprintFiles: List<Any> = this.blueprintFiles,
        fontFallbackFamily: String? = this.fontFallbackFamily,
        fontFallbackCssUrl: String? = this.fontFallbackCssUrl,
        fontFallbackWithEmojisCssUrl: String? = this.fontFallbackWithEmojisCssUrl,
        analyticsSource: String? = this.analyticsSource,
        preferNativeVideoEngine: Boolean? = this.preferNativeVideoEngine,
        containsAiGeneratedMedia: Boolean? = this.containsAiGeneratedMedia,
        forceNativeVideoEngine: Boolean? = this.forceNativeVideoEngine
    ): LocalExport2Request = copy(
        documentContentSummary = documentContentSummary,
        documentContentBlob = documentContentBlob,
        pageCount = pageCount,
        renderSpec = renderSpec,
        outputSpec = outputSpec,
        mediaMap = mediaMap,
        videoFiles = videoFiles,
        audioFiles = audioFiles,
        fontFiles = fontFiles,
        embeds = embeds,
        sceneFiles = sceneFiles,
        blueprintFiles = blueprintFiles,
        fontFallbackFamily = fontFallbackFamily,
        fontFallbackCssUrl = fontFallbackCssUrl,
        fontFallbackWithEmojisCssUrl = fontFallbackWithEmojisCssUrl,
        analyticsSource = analyticsSource,
        preferNativeVideoEngine = preferNativeVideoEngine,
        containsAiGeneratedMedia = containsAiGeneratedMedia,
        forceNativeVideoEngine = forceNativeVideoEngine
    )

    /**
     * All construction goes through these two factories, which enforce the non-null-list rule for
     * the private constructor.
     */
    companion object {

      // Jackson builds instances through this factory rather than the private constructor. Keys
      // "A" to "E" are declared non-null, so a payload lacking one of them, or carrying null for
      // it, fails to bind instead of producing a request. The lists are taken as nullable only so
      // they can be defaulted below.
      @JvmStatic
      @JsonCreator
      fun fromJson(
          @JsonProperty("A") documentContentSummary: DocumentContentSummaryProto,
          @JsonProperty("B") documentContentBlob: String,
          @JsonProperty("C") pageCount: Int,
          @JsonProperty("D") renderSpec: RenderSpec,
          @JsonProperty("E") outputSpec: OutputSpec,
          @JsonProperty("F") mediaMap: List<MediaFilesProto>?,
          @JsonProperty("G") videoFiles: List<VideoFilesProto>?,
          @JsonProperty("H") audioFiles: List<AudioFilesProto>?,
          @JsonProperty("I") fontFiles: List<FontFilesProto>?,
          @JsonProperty("J") embeds: List<Any>?,
          @JsonProperty("N") sceneFiles: List<Any>?,
          @JsonProperty("O") blueprintFiles: List<Any>?,
          @JsonProperty("K") fontFallbackFamily: String?,
          @JsonProperty("L") fontFallbackCssUrl: String?,
          @JsonProperty("Q") fontFallbackWithEmojisCssUrl: String?,
          @JsonProperty("M") analyticsSource: String?,
          @JsonProperty("P") preferNativeVideoEngine: Boolean?,
          @JsonProperty("R") containsAiGeneratedMedia: Boolean?,
          @JsonProperty("S") forceNativeVideoEngine: Boolean?
      ): LocalExport2Request {
          // Absent or JSON-null list fields become empty lists here, so every instance holds
          // non-null lists even when the payload omits them. The scalar nullable fields are passed
          // through unchanged, so a missing "K" through "S" stays null rather than taking a
          // default.
          return LocalExport2Request(
              documentContentSummary = documentContentSummary,
              documentContentBlob = documentContentBlob,
              pageCount = pageCount,
              renderSpec = renderSpec,
              outputSpec = outputSpec,
              mediaMap = mediaMap ?: emptyList(),
              videoFiles = videoFiles ?: emptyList(),
              audioFiles = audioFiles ?: emptyList(),
              fontFiles = fontFiles ?: emptyList(),
              embeds = embeds ?: emptyList(),
              sceneFiles = sceneFiles ?: emptyList(),
              blueprintFiles = blueprintFiles ?: emptyList(),
              fontFallbackFamily = fontFallbackFamily,
              fontFallbackCssUrl = fontFallbackCssUrl,
              fontFallbackWithEmojisCssUrl = fontFallbackWithEmojisCssUrl,
              analyticsSource = analyticsSource,
              preferNativeVideoEngine = preferNativeVideoEngine,
              containsAiGeneratedMedia = containsAiGeneratedMedia,
              forceNativeVideoEngine = forceNativeVideoEngine
          )
      }

      // This is the Kotlin-side factory. Only the first five fields are required; lists default to
      // empty and the optional scalars to null, matching what fromJson yields when those keys are
      // absent. So a request built here and one read from sparse JSON compare equal.
      operator fun invoke(
          documentContentSummary: DocumentContentSummaryProto,
          documentContentBlob: String,
          pageCount: Int,
          renderSpec: RenderSpec,
          outputSpec: OutputSpec,
          mediaMap: List<MediaFilesProto> = emptyList(),
          videoFiles: List<VideoFilesProto> = emptyList(),
          audioFiles: List<AudioFilesProto> = emptyList(),
          fontFiles: List<FontFilesProto> = emptyList(),
          embeds: List<Any> = emptyList(),
          sceneFiles: List<Any> = emptyList(),
          blueprintFiles: List<Any> = emptyList(),
          fontFallbackFamily: String? = null,
          fontFallbackCssUrl: String? = null,
          fontFallbackWithEmojisCssUrl: String? = null,
          analyticsSource: String? = null,
          preferNativeVideoEngine: Boolean? = null,
          containsAiGeneratedMedia: Boolean? = null,
          forceNativeVideoEngine: Boolean? = null
      ): LocalExport2Request = LocalExport2Request(
        documentContentSummary = documentContentSummary,
        documentContentBlob = documentContentBlob,
        pageCount = pageCount,
        renderSpec = renderSpec,
        outputSpec = outputSpec,
        mediaMap = mediaMap,
        videoFiles = videoFiles,
        audioFiles = audioFiles,
        fontFiles = fontFiles,
        embeds = embeds,
        sceneFiles = sceneFiles,
        blueprintFiles = blueprintFiles,
        fontFallbackFamily = fontFallbackFamily,
        fontFallbackCssUrl = fontFallbackCssUrl,
        fontFallbackWithEmojisCssUrl = fontFallbackWithEmojisCssUrl,
        analyticsSource = analyticsSource,
        preferNativeVideoEngine = preferNativeVideoEngine,
        containsAiGeneratedMedia = containsAiGeneratedMedia,
        forceNativeVideoEngine = forceNativeVideoEngine
      )
    }
  }
}
