package com.lorretor.media.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

public object MediaProto {
  public enum class MediaIngestionStatus {
    PENDING_SUBMISSION,

    PENDING_REVIEW,

    APPROVED,

    SOFT_REJECTED,

    HARD_REJECTED,

    ETCH_REJECTED,

    SET_REJECTED,

    DIFFICULT_VECTOR_REJECTED,

    CANCELLED,
  }

  public enum class MediaQuality {
    PICO_THUMBNAIL,

    NANO_THUMBNAIL,

    MICRO_THUMBNAIL,

    THUMBNAIL,

    THUMBNAIL_LARGE,

    SCREEN,

    SCREEN_2X,

    SCREEN_3X,

    PRINT,

    ORIGINAL,
  }

  /**
   * @param id
   *   The identifier of the Media Entity
   * @param version
   *   The version of the Media entity.
   */
  @ConsistentCopyVisibility
  public data class MediaRef
  /**
   * Private so that instances come only from fromJson or invoke; ConsistentCopyVisibility keeps
   * the generated copy equally private.
   */
  private constructor(
    @get:JsonProperty("id") public val id: String,
    @get:JsonProperty("version") public val version: Int,
  ) {
    // Goes through the private constructor's copy, so callers can change fields without the
    // constructor being public.
    public fun copySafe(id: String = this.id, version: Int = this.version): MediaRef =
      copy(id = id, version = version)

    public companion object {
      @JvmStatic
      @JsonCreator
      public fun fromJson(
        @JsonProperty("id") id: String,
        @JsonProperty("version") version: Int,
      ): MediaRef = MediaRef(id, version)

      // Lets callers write MediaRef(id, version) even though the constructor is private.
      public operator fun invoke(id: String, version: Int): MediaRef = MediaRef(id, version)
    }
  }

  public enum class MediaSegment {
    LISTED,
    UNLISTED,
    TRASHED;

    /**
     * The JSON form of a segment is its letter code, not the constant name, so renaming a constant
     * does not change the wire format but changing a letter does.
     */
    public val value: String
      @JsonValue
      get() =
        when (this) {
          LISTED -> "A"
          UNLISTED -> "B"
          TRASHED -> "C"
        }

    public companion object {
      @JvmStatic
      @JsonCreator
      public fun fromValue(value: String): MediaSegment =
        when (value) {
          "A" -> LISTED
          "B" -> UNLISTED
          "C" -> TRASHED
          else -> throw IllegalArgumentException("unknown MediaSegment value: $value")
        }
    }
  }

  public enum class MediaType {
    RASTER,

    VECTOR,

    DESIGN,

    FONT,

    ELEMENT_GROUP,
  }

  /**
   * @param quality
   *   A quality rating for a media-item.
   * @param curated
   *   Whether the media item has been curated or not.
   * @param style
   *   A stylistic categorisation of the media item.
   * @param featured
   *   The time that media item was featured at.
   */
  @ConsistentCopyVisibility
  public data class QualityMetadata
  /**
   * All fields are nullable, and fromJson passes absent JSON fields through as null without
   * substituting defaults.
   */
  private constructor(
    @get:JsonProperty("quality") public val quality: Int?,
    @get:JsonProperty("curated") public val curated: Boolean?,
    @get:JsonProperty("style") public val style: QualityStyle?,
    @get:JsonProperty("featured") public val featured: Long?,
  ) {
    public fun copySafe(
      quality: Int? = this.quality,
      curated: Boolean? = this.curated,
      style: QualityStyle? = this.style,
      featured: Long? = this.featured,
    ): QualityMetadata = copy(quality = quality, curated = curated, style = style, featured = featured)

    public companion object {
      @JvmStatic
      @JsonCreator
      public fun fromJson(
        @JsonProperty("quality") quality: Int?,
        @JsonProperty("curated") curated: Boolean?,
        @JsonProperty("style") style: QualityStyle?,
        @JsonProperty("featured") featured: Long?,
      ): QualityMetadata = QualityMetadata(quality, curated, style, featured)

      // Every field defaults to null, so QualityMetadata() is a valid empty record.
      public operator fun invoke(
        quality: Int? = null,
        curated: Boolean? = null,
        style: QualityStyle? = null,
        featured: Long? = null,
      ): QualityMetadata = QualityMetadata(quality, curated, style, featured)
    }
  }

  /**
   * A stylistic categorisation of the media item.
   * Values: MODERN,STOCK
   */
  public enum class QualityStyle {
    MODERN,
    STOCK,
  }

  public enum class SpritesheetLayerType {
    RECOLORABLE,
    BACKGROUND_R,
    BACKGROUND_G,
    BACKGROUND_B,
    BACKGROUND_A,
  }

  /**
   * Spritesheet metadata
   * @param spritesWide Number of sprites wide
   * @param spritesHigh Number of sprites high
   * @param fullyRecolorable Whether a spritesheet is fully recolorable or not
   */
  @ConsistentCopyVisibility
  public data class SpritesheetMetadata
  private constructor(
    @get:JsonProperty("spritesWide")
    val spritesWide: Int,
    @get:JsonProperty("spritesHigh")
    val spritesHigh: Int,
    @get:JsonProperty("fullyRecolorable")
    val fullyRecolorable: Boolean,
    @get:JsonProperty("layers")
    val layers: List<Any>,
  ) {
    public fun copySafe(
      spritesWide: Int = this.spritesWide,
      spritesHigh: Int = this.spritesHigh,
      fullyRecolorable: Boolean = this.fullyRecolorable,
      layers: List<Any> = this.layers,
    ): SpritesheetMetadata =
      copy(
        spritesWide = spritesWide,
        spritesHigh = spritesHigh,
        fullyRecolorable = fullyRecolorable,
        layers = layers,
      )

    public companion object {
      @JvmStatic
      @JsonCreator
      public fun fromJson(
        @JsonProperty("spritesWide") spritesWide: Int,
        @JsonProperty("spritesHigh") spritesHigh: Int,
        @JsonProperty("fullyRecolorable") fullyRecolorable: Boolean,
        @JsonProperty("layers") layers: List<Any>?,
      ): SpritesheetMetadata =
        SpritesheetMetadata(spritesWide, spritesHigh, fullyRecolorable, layers ?: emptyList())

      // Layers defaults to an empty list, matching what fromJson produces when the field is
      // absent.
      public operator fun invoke(
        spritesWide: Int,
        spritesHigh: Int,
        fullyRecolorable: Boolean,
        layers: List<Any> = emptyList(),
      ): SpritesheetMetadata = SpritesheetMetadata(spritesWide, spritesHigh, fullyRecolorable, layers)
    }
  }
}
