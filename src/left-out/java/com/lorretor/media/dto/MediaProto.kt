package com.lorretor.media.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

class MediaProto {
  /**
   * The constructor is private and copy shares its visibility, so instances come only from
   * fromJson, invoke or copySafe, and any later check added to the constructor covers all of them.
   */
  @ConsistentCopyVisibility
  public data class DerivationMetadata private constructor(
    @get:JsonProperty("parentMedia") public val parentMedia: MediaRef,
    @get:JsonProperty("rootMedia") public val rootMedia: MediaRef,
    @get:JsonProperty("type") public val type: DerivationType?,
  ) {
    public fun copySafe(
      parentMedia: MediaRef = this.parentMedia,
      rootMedia: MediaRef = this.rootMedia,
      type: DerivationType? = this.type,
    ): DerivationMetadata = copy(
      parentMedia = parentMedia,
      rootMedia = rootMedia,
      type = type,
    )

    public companion object {
      // Jackson builds through this factory; type is nullable, so a missing or null "type" gives
      // null rather than an error.
      @JsonCreator
      @JvmStatic
      public fun fromJson(
        @JsonProperty("parentMedia") parentMedia: MediaRef,
        @JsonProperty("rootMedia") rootMedia: MediaRef,
        @JsonProperty("type") type: DerivationType?,
      ): DerivationMetadata = DerivationMetadata(
        parentMedia = parentMedia,
        rootMedia = rootMedia,
        type = type,
      )

      // Code callers may omit type, which then defaults to null, the same as a missing JSON field.
      public operator fun invoke(
        parentMedia: MediaRef,
        rootMedia: MediaRef,
        type: DerivationType? = null,
      ): DerivationMetadata = DerivationMetadata(
        parentMedia = parentMedia,
        rootMedia = rootMedia,
        type = type,
      )
    }
  }

  public enum class DerivationType {
    APP,
    COPY,
    TRANSFORMATION,
    FILTER,
    ANON_CLAIM,
    AI_GENERATION,
  }

  /**
   * The JSON keys are "A" and "B", not the property names, so renaming width or height is harmless
   * but changing either key breaks compatibility.
   */
  @ConsistentCopyVisibility
  public data class Dimensions private constructor(
    @get:JsonProperty("A") public val width: Int,
    @get:JsonProperty("B") public val height: Int,
  ) {
    public fun copySafe(width: Int = this.width, height: Int = this.height): Dimensions =
        copy(
      width = width,
      height = height,
    )

    public companion object {
      @JsonCreator
      @JvmStatic
      public fun fromJson(
        @JsonProperty("A") width: Int,
        @JsonProperty("B") height: Int,
      ): Dimensions = Dimensions(
        width = width,
        height = height,
      )

      public operator fun invoke(width: Int, height: Int): Dimensions = Dimensions(
        width = width,
        height = height,
      )
    }
  }

  public enum class ExternalProvider {
    APP_STORE,
    DEVICE,
    DROPBOX,
    FACEBOOK,
    GETTY,
    INSTAGRAM,
    FLICKR,
    GOOGLE_DRIVE,
    LENSDROP,
    MEDIA_PRIVATE,
    PEXELS,
    PIXABAY,
    STOCK_UNLIMITED,
    VCG,
    VIEWSTOCK,
    PUBLIC_CONTENT_APP,
    PRODUCT_PHOTOS_APP_INPUT,
    DISNEY,
    ALAMY,
    SANRIO,
    AFLO,
    HASBRO,
    TAHILALATS,
    BULK_AIGC_TOOL,
    EREN_THE_SOUTHPAW,
    PRODUCE101,
    KETAKUMA,
    RACCOS,
    ONIUME,
    SHIKARUNEKO,
    KAIJU_STEP,
  }

  public enum class FileAccessPolicy {
    PRIVATE,
    PUBLIC,
    PRIVATE_ANONYMOUS,
    ;

    /**
     * Jackson writes this code in place of the enum name, so renaming a constant keeps the wire
     * form the same, but changing a code breaks stored and exchanged data.
     */
    @get:JsonValue
    public val value: String
      get() {
        val result = when (this) {
          PRIVATE -> "B"
          PUBLIC -> "C"
          PRIVATE_ANONYMOUS -> "D"
        }
        return result
      }

    public companion object {
      @JsonCreator
      @JvmStatic
      public fun fromValue(value: String): FileAccessPolicy {
        // Unknown codes throw rather than map to a default, so a new code from a peer fails the
        // whole parse until a matching constant is added here and in the getter.
        val result = when (value) {
          "B" -> PRIVATE
          "C" -> PUBLIC
          "D" -> PRIVATE_ANONYMOUS
          else -> throw IllegalArgumentException("unknown FileAccessPolicy value: $value")
        }
        return result
      }
    }
  }

  @ConsistentCopyVisibility
  public data class FontMetadata private constructor(
    @get:JsonProperty("family") public val family: String,
    @get:JsonProperty("style") public val style: String,
    @get:JsonProperty("italic") public val italic: Boolean,
    @get:JsonProperty("weight") public val weight: Int,
    @get:JsonProperty("manufacturer") public val manufacturer: String?,
  ) {
    public fun copySafe(
      family: String = this.family,
      style: String = this.style,
      italic: Boolean = this.italic,
      weight: Int = this.weight,
      manufacturer: String? = this.manufacturer,
    ): FontMetadata = copy(
      family = family,
      style = style,
      italic = italic,
      weight = weight,
      manufacturer = manufacturer,
    )

    public companion object {
      // Only manufacturer is nullable; the other fields are non-null Kotlin types, so null values
      // for them fail deserialization.
      @JsonCreator
      @JvmStatic
      public fun fromJson(
        @JsonProperty("family") family: String,
        @JsonProperty("style") style: String,
        @JsonProperty("italic") italic: Boolean,
        @JsonProperty("weight") weight: Int,
        @JsonProperty("manufacturer") manufacturer: String?,
      ): FontMetadata = FontMetadata(
        family = family,
        style = style,
        italic = italic,
        weight = weight,
        manufacturer = manufacturer,
      )

      public operator fun invoke(
        family: String,
        style: String,
        italic: Boolean,
        weight: Int,
        manufacturer: String? = null,
      ): FontMetadata = FontMetadata(
        family = family,
        style = style,
        italic = italic,
        weight = weight,
        manufacturer = manufacturer,
      )
    }
  }

  public enum class ImportFailureType {
    FILE_SIZE_PIXELS_TOO_LARGE,
    FILE_SIZE_BYTES_TOO_LARGE,
    ;

    /**
     * Codes must stay in step with fromValue below; a constant added without a code here fails to
     * compile, but one missed in fromValue only fails at parse time.
     */
    @get:JsonValue
    public val value: String
      get() {
        val result = when (this) {
          FILE_SIZE_PIXELS_TOO_LARGE -> "A"
          FILE_SIZE_BYTES_TOO_LARGE -> "B"
        }
        return result
      }

    public companion object {
      @JsonCreator
      @JvmStatic
      public fun fromValue(`value`: String): ImportFailureType {
        // Unknown codes throw IllegalArgumentException, so a failure kind added on another side
        // cannot be read until it is added here too.
        val result = when (value) {
          "A" -> FILE_SIZE_PIXELS_TOO_LARGE
          "B" -> FILE_SIZE_BYTES_TOO_LARGE
          else -> throw IllegalArgumentException("unknown ImportFailureType value: $value")
        }
        return result
      }
    }
  }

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
