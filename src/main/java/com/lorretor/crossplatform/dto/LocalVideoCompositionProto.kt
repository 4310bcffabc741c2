/*
 * Defines the JSON request and response for generating a spritesheet from a document. A
 * GenerateSpritesheetRequest carries the document content blob, render and output specs, lists of
 * media, video, audio and font files, embeds and optional font fallback settings. The reply is
 * either a success holding RasterizedScene entries, each a Scene with its RasterizedSprite offsets
 * and URLs, or an error holding a GenerateSpritesheetErrorResponseCode and an optional message.
 * Each data class has a private constructor, so Kotlin code builds through the companion invoke,
 * Jackson builds through the @JsonCreator fromJson, and copySafe stands in for copy.
 */
package com.lorretor.crossplatform.dto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.lorretor.crossplatform.publish.dto.SceneProto.Point
import com.lorretor.crossplatform.publish.dto.SceneProto.Scene
import com.lorretor.document.dto.DocumentBaseProto.AudioFilesProto
import com.lorretor.document.dto.DocumentBaseProto.MediaFilesProto
import com.lorretor.document.dto.DocumentBaseProto.VideoFilesProto
import com.lorretor.document.dto.DocumentFontsProto.FontFilesProto
import com.lorretor.export.dto.ExportV2Proto.OutputSpec
import com.lorretor.export.dto.ExportV2Proto.RenderSpec
import com.fasterxml.jackson.annotation.JsonValue

class LocalVideoCompositionProto private constructor() {

/**
 * Jackson picks the subclass from the name in the discriminator property: A reads as
 * GenerateSpritesheetSuccessResponse and B as GenerateSpritesheetErrorResponse. Writing a subclass
 * puts the same name back, so these names and the two subclasses must stay paired.
 */
@JsonSubTypes(value = [
  JsonSubTypes.Type(value = GenerateSpritesheetResponse.GenerateSpritesheetSuccessResponse::class, name = "A"),
  JsonSubTypes.Type(value = GenerateSpritesheetResponse.GenerateSpritesheetErrorResponse::class, name = "B")]
)
/**
 * The discriminator is stored as its own JSON property named A?, next to the subclass fields, and
 * that name must match on both sides of the wire.
 */
@JsonTypeInfo(
  use = JsonTypeInfo.Id.NAME,
  include = JsonTypeInfo.As.PROPERTY,
  property = "A?"
)
/**
 * Being sealed, its only subclasses are the two nested here, so a when over a
 * GenerateSpritesheetResponse needs no else branch.
 */
sealed class GenerateSpritesheetResponse(
  @JsonIgnore
  public val type: Type
) {
  /**
   * Each subclass fixes its Type in its superclass call. The field is left out of JSON because the
   * discriminator already names the subclass, so callers can switch on type without an is check.
   */
  public enum class Type {
    SUCCESS,
    ERROR
  }

  /**
   * Success case: rasterizedScenes is never null after construction, since both factories fall
   * back to an empty list.
   */
  public data class GenerateSpritesheetSuccessResponse private constructor(
    @get:JsonProperty("A")
    public val rasterizedScenes: List<RasterizedScene>
  ) : GenerateSpritesheetResponse(Type.SUCCESS) {
    public fun copySafe(rasterizedScenes: List<RasterizedScene> = this.rasterizedScenes):
        GenerateSpritesheetSuccessResponse = copy(rasterizedScenes = rasterizedScenes)

    public companion object {
      public operator fun invoke(rasterizedScenes: List<RasterizedScene> = listOf()):
          GenerateSpritesheetSuccessResponse = GenerateSpritesheetSuccessResponse(
        rasterizedScenes = rasterizedScenes
      )

      // A null or absent A becomes an empty list, so a success with no scenes and one whose list
      // was dropped read the same.
      @JvmStatic
      @JsonCreator
      public fun fromJson(@JsonProperty("A") rasterizedScenes: List<RasterizedScene>?):
          GenerateSpritesheetSuccessResponse = GenerateSpritesheetSuccessResponse(
        rasterizedScenes = rasterizedScenes ?: listOf()
      )
    }
  }

  /**
   * Error case: code is required and message may be null.
   */
  public data class GenerateSpritesheetErrorResponse private constructor(
    @get:JsonProperty("A")
    public val code: GenerateSpritesheetErrorResponseCode,
    @get:JsonProperty("B")
    public val message: String?
  ) : GenerateSpritesheetResponse(Type.ERROR) {
    public fun copySafe(code: GenerateSpritesheetErrorResponseCode = this.code,
        message: String? = this.message): GenerateSpritesheetErrorResponse = copy(code = code,
        message = message)

    public companion object {
      public operator fun invoke(code: GenerateSpritesheetErrorResponseCode, message: String? = null):
          GenerateSpritesheetErrorResponse = GenerateSpritesheetErrorResponse(
        code = code, message = message
      )

      // Delegates to invoke. A code string that GenerateSpritesheetErrorResponseCode.fromValue
      // does not accept makes parsing fail with its IllegalArgumentException before this runs.
      @JvmStatic
      @JsonCreator
      public fun fromJson(@JsonProperty("A") code: GenerateSpritesheetErrorResponseCode,
          @JsonProperty("B") message: String?): GenerateSpritesheetErrorResponse = invoke(code,
          message)
    }
  }
}

/**
 * offset is a Point and url a string; both are required and neither has a default.
 */
public data class RasterizedSprite private constructor(
  @get:JsonProperty("A")
  public val offset: Point,
  @get:JsonProperty("B")
  public val url: String
) {
  public fun copySafe(offset: Point = this.offset, url: String = this.url): RasterizedSprite =
      copy(offset = offset, url = url)

  public companion object {
    @JvmStatic
    @JsonCreator
    public fun fromJson(@JsonProperty("A") offset: Point, @JsonProperty("B") url: String):
        RasterizedSprite = RasterizedSprite(offset = offset, url = url)

    public operator fun invoke(offset: Point, url: String): RasterizedSprite = RasterizedSprite(
      offset = offset, url = url
    )
  }
}

/**
 * A Scene paired with its sprites. sprites defaults to empty in invoke, and a null or absent B
 * becomes empty in fromJson, so the list is never null.
 */
public data class RasterizedScene private constructor(
  @get:JsonProperty("A")
  public val scene: Scene,
  @get:JsonProperty("B")
  public val sprites: List<RasterizedSprite>
) {
  public fun copySafe(scene: Scene = this.scene, sprites: List<RasterizedSprite> = this.sprites):
      RasterizedScene = copy(scene = scene, sprites = sprites)

  public companion object {
    public operator fun invoke(scene: Scene, sprites: List<RasterizedSprite> = listOf()):
        RasterizedScene = RasterizedScene(scene = scene, sprites = sprites)

    @JvmStatic
    @JsonCreator
    public fun fromJson(@JsonProperty("A") scene: Scene, @JsonProperty("B") sprites:
        List<RasterizedSprite>?): RasterizedScene = RasterizedScene(scene = scene, sprites =
        sprites ?: listOf())
  }
}

/**
 * Input to spritesheet generation. Only the blob, renderSpec and outputSpec are required; the five
 * lists default to empty and the three font fallback strings to null.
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
   * Each argument defaults to the current value, so a call such as copySafe(fontFiles = listOf())
   * changes only that field and keeps the other ten.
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

  companion object {
    // Since embeds has element type Any, Jackson fills it with its untyped values, such as maps,
    // lists, strings and numbers, rather than a specific class.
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

/**
 * Error codes for a failed spritesheet response; UNKNOWN is the only one and is written as B in
 * JSON.
 */
enum class GenerateSpritesheetErrorResponseCode {
  UNKNOWN;

  @get:JsonValue
  val `value`: String
    get() = when (this) {
      UNKNOWN -> "B"
    }

  companion object {
    /**
     * fromValue is the inverse of value: B gives UNKNOWN, and every other string, including a
     * lowercase b, throws IllegalArgumentException.
     */
    @JvmStatic
    @JsonCreator
    public fun fromValue(`value`: String): GenerateSpritesheetErrorResponseCode = when (value) {
      "B" -> UNKNOWN
      else -> throw IllegalArgumentException("unknown GenerateSpritesheetErrorResponseCode value: $value")
    }
  }
}
}
