/*
 * Defines the JSON messages passed between this host and the renderer page. Each data class hides
 * its constructor, so instances come from one of two factories. Jackson calls fromJson with
 * single-letter keys, and Kotlin code calls invoke; both pass every value straight through.
 * NotifyCompleteRequest is polymorphic: the property literally named "A?" picks the subtype, and
 * the Kotlin type enum stays off the wire. Messages without fields are plain objects, so every
 * such request or reply is the one shared instance.
 */
package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.lorretor.document.dto.DocumentBaseProto.AudioFilesProto
import com.lorretor.document.dto.DocumentBaseProto.MediaFilesProto
import com.lorretor.document.dto.DocumentBaseProto.VideoFilesProto
import com.lorretor.document.dto.DocumentFontsProto.FontFilesProto
import com.lorretor.export.dto.ExportV2Proto.RenderSpec

/**
 * The LocalRenderer messages (in no file of the tree; written from their callers in the other bridge messages' form):
 * the renderer page asks for what to render (getRender) and reports the render's end (notifyComplete).
 */
class LocalRendererServiceProto {

  /**
   * Carries no fields; the one instance stands for every getRender call.
   */
  object GetRenderRequest

  /** What the renderer renders: the document with its media and fonts, at the given size (for a playback session: playback). */
  @ConsistentCopyVisibility
  data class GetRenderResponse private constructor(
      @get:JsonProperty("A") val videoRendererSpec: RenderSpec,
      @get:JsonProperty("B") val width: Int?,
      @get:JsonProperty("C") val height: Int?,
      @get:JsonProperty("D") val documentContentBlob: String,
      @get:JsonProperty("E") val mediaMap: List<MediaFilesProto>,
      @get:JsonProperty("F") val videoFiles: List<VideoFilesProto>,
      @get:JsonProperty("G") val audioFiles: List<AudioFilesProto>,
      @get:JsonProperty("H") val fontFiles: List<FontFilesProto>,
      @get:JsonProperty("I") val embeds: List<Any>,
      @get:JsonProperty("J") val fontFallbackFamily: String?,
      @get:JsonProperty("K") val fontFallbackCssUrl: String?,
      @get:JsonProperty("L") val exportMetricForRenderer: Boolean?,
      @get:JsonProperty("M") val embargoedEmbeds: Boolean?,
      @get:JsonProperty("N") val playback: Boolean?
  ) {
    /**
     * Both factories build the same value and differ only in their defaults.
     */
    companion object {
      /**
       * Each key maps to one parameter. A missing or null value for a non-null parameter (A, D and
       * E to I) stops decoding, while width, height and J to N simply arrive as null.
       */
      @JsonCreator
      @JvmStatic
      fun fromJson(
          @JsonProperty("A") videoRendererSpec: RenderSpec,
          @JsonProperty("B") width: Int?,
          @JsonProperty("C") height: Int?,
          @JsonProperty("D") documentContentBlob: String,
          @JsonProperty("E") mediaMap: List<MediaFilesProto>,
          @JsonProperty("F") videoFiles: List<VideoFilesProto>,
          @JsonProperty("G") audioFiles: List<AudioFilesProto>,
          @JsonProperty("H") fontFiles: List<FontFilesProto>,
          @JsonProperty("I") embeds: List<Any>,
          @JsonProperty("J") fontFallbackFamily: String?,
          @JsonProperty("K") fontFallbackCssUrl: String?,
          @JsonProperty("L") exportMetricForRenderer: Boolean?,
          @JsonProperty("M") embargoedEmbeds: Boolean?,
          @JsonProperty("N") playback: Boolean?
      ) = GetRenderResponse(videoRendererSpec, width, height, documentContentBlob, mediaMap, videoFiles, audioFiles,
          fontFiles, embeds, fontFallbackFamily, fontFallbackCssUrl, exportMetricForRenderer, embargoedEmbeds, playback)

      /**
       * For Kotlin callers: exportMetricForRenderer, embargoedEmbeds and playback may be left out
       * and become null, which matches a JSON message without keys L, M and N.
       */
      operator fun invoke(
          videoRendererSpec: RenderSpec,
          width: Int?,
          height: Int?,
          documentContentBlob: String,
          mediaMap: List<MediaFilesProto>,
          videoFiles: List<VideoFilesProto>,
          audioFiles: List<AudioFilesProto>,
          fontFiles: List<FontFilesProto>,
          embeds: List<Any>,
          fontFallbackFamily: String?,
          fontFallbackCssUrl: String?,
          exportMetricForRenderer: Boolean? = null,
          embargoedEmbeds: Boolean? = null,
          playback: Boolean? = null
      ) = GetRenderResponse(videoRendererSpec, width, height, documentContentBlob, mediaMap, videoFiles, audioFiles,
          fontFiles, embeds, fontFallbackFamily, fontFallbackCssUrl, exportMetricForRenderer, embargoedEmbeds, playback)
    }
  }

  /** The end of a render: its scenes, or the reason it failed. */
  @JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.NAME, property = "A?")
  @JsonSubTypes(
      JsonSubTypes.Type(name = "A", value = NotifyCompleteRequest.NotifyRenderedRequest::class),
      JsonSubTypes.Type(name = "B", value = NotifyCompleteRequest.NotifyFailedRequest::class)
  )
  /**
   * The type value mirrors the subtype so Kotlin code can branch on it. It is ignored in JSON
   * because "A?" already names the subtype; for example {"A?":"B","A":"timeout"} decodes to
   * NotifyFailedRequest with reason "timeout" and type FAILED.
   */
  sealed class NotifyCompleteRequest(@JsonIgnore val type: Type) {
    enum class Type {
      RENDERED,
      FAILED
    }

    /** The rendered scenes, in order (their content is the renderer's). */
    @ConsistentCopyVisibility
    data class NotifyRenderedRequest private constructor(
        @get:JsonProperty("A") val scenes: List<Any>
    ) : NotifyCompleteRequest(Type.RENDERED) {
      companion object {
        /**
         * A missing or null "A" becomes an empty list, so a rendered notice without scenes still
         * decodes, with scenes empty rather than null.
         */
        @JsonCreator
        @JvmStatic
        fun fromJson(@JsonProperty("A") scenes: List<Any>?) = NotifyRenderedRequest(scenes.orEmpty())
      }
    }

    /**
     * Unlike the rendered case, reason has no fallback, so a failure notice must carry a non-null
     * "A".
     */
    @ConsistentCopyVisibility
    data class NotifyFailedRequest private constructor(
        @get:JsonProperty("A") val reason: String
    ) : NotifyCompleteRequest(Type.FAILED) {
      companion object {
        @JsonCreator
        @JvmStatic
        fun fromJson(@JsonProperty("A") reason: String) = NotifyFailedRequest(reason)
      }
    }
  }

  /**
   * The empty reply to a completion notice.
   */
  object NotifyCompleteResponse

  /** The optional scene metadata and rendering-complete actions, which this host does not serve. */
  object SupplyScenesMetadataRequest
  object SupplyScenesMetadataResponse
  object NotifyRenderingCompleteRequest
  object NotifyRenderingCompleteResponse
}
