/*
 * Defines the JSON shapes of a media record, read and written with Jackson. Media carries
 * identity, ownership, licensing and access data and nests a MediaBundle, which carries import and
 * review state, per-quality MediaFile entries and descriptive metadata. Each data class hides its
 * constructor and offers three entry points: fromJson for Jackson, which turns absent lists and
 * maps into empty ones, invoke for Kotlin callers with defaults, and copySafe for edited copies.
 * Several enums swap their names for short letter codes through a JSON value and a fromValue
 * parser that throws on unknown codes.
 */
package com.lorretor.media.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import kotlin.jvm.JvmStatic
import com.lorretor.annotation.client.AnnotationProto
import com.lorretor.ingredients.common.IngredientProto
import com.lorretor.mediatransformation.dto.MediaTransformationProto

/**
 * MediaProto has no members of its own and only groups the nested types; none of them is declared
 * inner, so each can be built and used without any MediaProto instance.
 */
class MediaProto {
  /**
   * ConsistentCopyVisibility gives the generated copy the same private visibility as the
   * constructor, so code outside the class cannot call copy and must use copySafe, while fromJson
   * and invoke are the only public ways to create an instance. Every data class in this group
   * follows that same pattern.
   */
  @ConsistentCopyVisibility
  public data class DerivationMetadata private constructor(
    @get:JsonProperty("parentMedia") public val parentMedia: MediaRef,
    @get:JsonProperty("rootMedia") public val rootMedia: MediaRef,
    @get:JsonProperty("type") public val type: DerivationType?,
  ) {
    /**
     * Each parameter defaults to the current value, so a caller names only what changes:
     * copySafe(type = DerivationType.COPY) keeps both references and sets the type. Passing null
     * for type clears it; null is an ordinary argument here, not a request to keep the old value,
     * and the same holds for every nullable parameter of every copySafe below.
     */
    public fun copySafe(
      parentMedia: MediaRef = this.parentMedia,
      rootMedia: MediaRef = this.rootMedia,
      type: DerivationType? = this.type,
    ): DerivationMetadata = copy(
      parentMedia = parentMedia,
      rootMedia = rootMedia,
      type = type,
    )

    /**
     * fromJson and invoke take the same three values and build the same object; they differ only
     * in that invoke lets type default to null and fromJson carries the Jackson annotations.
     */
    public companion object {
      // Jackson calls this static factory in place of the private constructor, with JvmStatic
      // making it a real static method on the class. The names in its JsonProperty annotations
      // must match the getter annotations above, or an object written out would be read back under
      // different keys. An absent type key arrives as null.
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

      // Lets Kotlin code write DerivationMetadata(parent, root) as if calling the constructor;
      // type then stays null until set with copySafe.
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

  /**
   * With no JsonValue member, Jackson writes and reads these constants by name under its default
   * settings, so renaming a constant changes the JSON form and an unknown name in input fails the
   * read, while reordering constants leaves the JSON untouched. DerivationMetadata.type holds this
   * value and may be null.
   */
  public enum class DerivationType {
    APP,
    COPY,
    TRANSFORMATION,
    FILTER,
    ANON_CLAIM,
    AI_GENERATION,
  }

  /**
   * The JSON keys are "A" for width and "B" for height, not the Kotlin names, so renaming width or
   * height in Kotlin leaves the JSON form as it is, while a key letter must be changed in the
   * getter annotation and in fromJson together.
   */
  @ConsistentCopyVisibility
  public data class Dimensions private constructor(
    @get:JsonProperty("A") public val width: Int,
    @get:JsonProperty("B") public val height: Int,
  ) {
    /**
     * copySafe(height = 600) on an 800 by 400 instance returns a new 800 by 600 instance and
     * leaves the original unchanged; the values are not checked, so zero or negative sizes pass
     * through as given.
     */
    public fun copySafe(width: Int = this.width, height: Int = this.height): Dimensions =
        copy(
      width = width,
      height = height,
    )

    public companion object {
      // Both values are primitives here, so no null fallback is applied; the factory hands them
      // straight to the private constructor.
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

  /**
   * Stored by constant name like the other enums without a JsonValue member.
   * MediaExternalRef.provider holds it, so renaming a constant changes the provider string written
   * to JSON, and a name not listed here fails the read.
   */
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

  /**
   * Written as the letter from value and read back through fromValue, so the two when blocks must
   * stay mirror images. Adding a constant makes the when in value fail to compile until a letter
   * is given, because it has no else branch, yet fromValue compiles unchanged and would throw for
   * the new letter until a matching branch is added.
   */
  public enum class FileAccessPolicy {
    PRIVATE,
    PUBLIC,
    PRIVATE_ANONYMOUS,
    ;

    /**
     * JsonValue on the getter makes Jackson write the letter instead of the constant name; a
     * MediaFile.accessPolicy of PUBLIC appears in JSON as "C".
     */
    @get:JsonValue
    public val value: String
      get() {
        return when (this) {
          PRIVATE -> "B"
          PUBLIC -> "C"
          PRIVATE_ANONYMOUS -> "D"
        }
      }

    public companion object {
      @JsonCreator
      @JvmStatic
      public fun fromValue(value: String): FileAccessPolicy {
        // Matching is exact and case-sensitive: "c" or the unlisted "A" reaches the else branch,
        // and Jackson reports the thrown IllegalArgumentException as a failed read of the whole
        // enclosing object.
        return when (value) {
          "B" -> PRIVATE
          "C" -> PUBLIC
          "D" -> PRIVATE_ANONYMOUS
          else -> throw IllegalArgumentException("unknown FileAccessPolicy value: $value")
        }
      }
    }
  }

  /**
   * Only manufacturer may be null; invoke gives it a default of null, while fromJson still lists
   * it so that an absent manufacturer key reaches the constructor as null.
   * MediaBundle.fontMetadata holds this type.
   */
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
      // Family and style have no fallback here: an absent family or style cannot become a non-null
      // String, so such JSON fails to build a FontMetadata.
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

  /**
   * Letter codes are reused across enums, so one letter means different things in different
   * fields: "B" here is FILE_SIZE_BYTES_TOO_LARGE, while in FileAccessPolicy it is PRIVATE and in
   * MediaSegment UNLISTED. A code is meaningful only together with the field that holds it, here
   * MediaBundle.importFailureType.
   */
  public enum class ImportFailureType {
    FILE_SIZE_PIXELS_TOO_LARGE,
    FILE_SIZE_BYTES_TOO_LARGE,
    ;

    @get:JsonValue
    public val value: String
      get() {
        // Same pattern as FileAccessPolicy: with no else here the compiler forces a code for each
        // new constant, while fromValue below needs its branch added by hand.
        return when (this) {
          FILE_SIZE_PIXELS_TOO_LARGE -> "A"
          FILE_SIZE_BYTES_TOO_LARGE -> "B"
        }
      }

    public companion object {
      @JsonCreator
      @JvmStatic
      public fun fromValue(`value`: String): ImportFailureType {
        // The backticks around value make no difference to the name; the lookup works like the
        // other fromValue functions and throws on anything but "A" or "B".
        return when (value) {
          "A" -> FILE_SIZE_PIXELS_TOO_LARGE
          "B" -> FILE_SIZE_BYTES_TOO_LARGE
          else -> throw IllegalArgumentException("unknown ImportFailureType value: $value")
        }
      }
    }
  }

  /**
   * Stored by name. MediaBundle.status is non-null and has no default in invoke, so every bundle
   * carries one of these nine states.
   */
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

  /**
   * Stored by name, one per MediaFile. Declaration order sets ordinal and compareTo, so inserting
   * a constant in the middle changes comparisons between constants without changing the JSON,
   * which carries only names.
   */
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
   * Equality and hashCode come from the data class and cover id and version, so refs to one id at
   * versions 3 and 4 are different keys in a set or map. MediaRef serves as parent and root in
   * DerivationMetadata and as the element type of MediaBundle.componentMedia.
   */
  private constructor(
    @get:JsonProperty("id") public val id: String,
    @get:JsonProperty("version") public val version: Int,
  ) {
    // copySafe(version = version + 1) yields a ref to the next version of the same id; the
    // receiver is not changed.
    public fun copySafe(id: String = this.id, version: Int = this.version): MediaRef =
      copy(id = id, version = version)

    public companion object {
      // Both factories pass arguments by position, so id must stay first and version second in the
      // constructor; their types differ, so a swap would not compile.
      @JvmStatic
      @JsonCreator
      public fun fromJson(
        @JsonProperty("id") id: String,
        @JsonProperty("version") version: Int,
      ): MediaRef = MediaRef(id, version)

      // Lets callers write MediaRef(id, 3) as if the constructor were public.
      public operator fun invoke(id: String, version: Int): MediaRef = MediaRef(id, version)
    }
  }

  /**
   * Media.segment holds this enum. LISTED, UNLISTED and TRASHED are written as "A", "B" and "C",
   * and any other string fails in fromValue.
   */
  public enum class MediaSegment {
    LISTED,
    UNLISTED,
    TRASHED;

    public val value: String
      /**
       * JsonValue sits directly on the getter here rather than through a get: use-site target;
       * both forms annotate the same accessor, so Jackson treats this enum like the other
       * letter-coded ones.
       */
      @JsonValue
      get() =
        when (this) {
          LISTED -> "A"
          UNLISTED -> "B"
          TRASHED -> "C"
        }

    public companion object {
      /**
       * A when used as an expression body; its else throws, so this function never returns null.
       */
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

  /**
   * Stored by name. Media.type is non-null with no default in invoke, so every Media names one of
   * these five kinds.
   */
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
   * All four fields are nullable and invoke defaults each to null, so QualityMetadata() is a valid
   * instance with nothing set, and fromJson accepts a JSON object with none of the keys.
   * MediaBundle.qualityMetadata holds it, beside a separate MediaBundle.quality field that nothing
   * here keeps in step with this one.
   */
  private constructor(
    @get:JsonProperty("quality") public val quality: Int?,
    @get:JsonProperty("curated") public val curated: Boolean?,
    @get:JsonProperty("style") public val style: QualityStyle?,
    @get:JsonProperty("featured") public val featured: Long?,
  ) {
    // Named arguments keep each value in its own field even though quality and featured are both
    // numeric, an Int and a Long.
    public fun copySafe(
      quality: Int? = this.quality,
      curated: Boolean? = this.curated,
      style: QualityStyle? = this.style,
      featured: Long? = this.featured,
    ): QualityMetadata = copy(quality = quality, curated = curated, style = style, featured = featured)

    public companion object {
      // Values pass through unchanged; with every field nullable there is nothing to replace,
      // unlike the list fallbacks in other fromJson methods.
      @JvmStatic
      @JsonCreator
      public fun fromJson(
        @JsonProperty("quality") quality: Int?,
        @JsonProperty("curated") curated: Boolean?,
        @JsonProperty("style") style: QualityStyle?,
        @JsonProperty("featured") featured: Long?,
      ): QualityMetadata = QualityMetadata(quality, curated, style, featured)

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
    /**
     * Stored by name as listed in the comment above; QualityMetadata.style holds it and may be
     * null.
     */
    MODERN,
    STOCK,
  }

  /**
   * Stored by name under Jackson's default settings, so renaming a constant changes its JSON form.
   */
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
  /**
   * layers is a List<Any>, so Jackson fills it with generic values such as maps, lists, strings
   * and numbers rather than typed objects, and code reading it has to inspect each element's type.
   * The three other fields are required.
   */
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
    // Pass layers = emptyList() to drop all layers; the other three values keep their current
    // settings unless named.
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
      // A null or absent layers key becomes an empty list, so layers is never null after a read:
      // {"spritesWide":4,"spritesHigh":2,"fullyRecolorable":false} gives a 4 by 2 sheet with
      // layers = [].
      @JvmStatic
      @JsonCreator
      public fun fromJson(
        @JsonProperty("spritesWide") spritesWide: Int,
        @JsonProperty("spritesHigh") spritesHigh: Int,
        @JsonProperty("fullyRecolorable") fullyRecolorable: Boolean,
        @JsonProperty("layers") layers: List<Any>?,
      ): SpritesheetMetadata =
        SpritesheetMetadata(spritesWide, spritesHigh, fullyRecolorable, layers ?: emptyList())

      // layers defaults to an empty list, so SpritesheetMetadata(4, 2, true) matches what fromJson
      // builds from JSON holding the same three values and no layers key.
      public operator fun invoke(
        spritesWide: Int,
        spritesHigh: Int,
        fullyRecolorable: Boolean,
        layers: List<Any> = emptyList(),
      ): SpritesheetMetadata = SpritesheetMetadata(spritesWide, spritesHigh, fullyRecolorable, layers)
    }
  }

  /**
   * All three fields are optional text; ArtistMetadata() builds an instance with all three null,
   * and data class equality makes any two such instances equal. MediaBundle.artistMetadata holds
   * it beside a separate MediaBundle.artist string.
   */
  @ConsistentCopyVisibility
  data class ArtistMetadata private constructor(
      @get:JsonProperty("externalId")
      val externalId: String?,
      @get:JsonProperty("displayName")
      val displayName: String?,
      @get:JsonProperty("artistUrl")
      val artistUrl: String?,
  ) {
      fun copySafe(
          externalId: String? = this.externalId,
          displayName: String? = this.displayName,
          artistUrl: String? = this.artistUrl,
      ): ArtistMetadata = copy(
          externalId = externalId,
          displayName = displayName,
          artistUrl = artistUrl,
      )

      companion object {
          // Same values as fromJson with null defaults, so ArtistMetadata(displayName = name) sets
          // just that one field.
          operator fun invoke(
              externalId: String? = null,
              displayName: String? = null,
              artistUrl: String? = null,
          ): ArtistMetadata = ArtistMetadata(
              externalId = externalId,
              displayName = displayName,
              artistUrl = artistUrl,
          )

          // Every value passes straight through, so a JSON object lacking all three keys reads as
          // the same empty instance that invoke builds with no arguments.
          @JsonCreator
          @JvmStatic
          fun fromJson(
              @JsonProperty("externalId")
              externalId: String?,
              @JsonProperty("displayName")
              displayName: String?,
              @JsonProperty("artistUrl")
              artistUrl: String?,
          ): ArtistMetadata = ArtistMetadata(
              externalId = externalId,
              displayName = displayName,
              artistUrl = artistUrl,
          )
      }
  }

  /**
   * Stored by name under Jackson's default settings.
   */
  enum class ConceptTagType {
      REVIEWER,
      ML
  }

  /**
   * Five list fields are typed List<Any>, so after a read their elements are generic JSON values;
   * mediaContentType and intendedAudienceLocale use the letter-coded enum and the locale type
   * defined below.
   */
  @ConsistentCopyVisibility
  data class ContentMetadata private constructor(
      @get:JsonProperty("title")
      val title: String?,
      @get:JsonProperty("description")
      val description: String?,
      @get:JsonProperty("keywords")
      val keywords: List<Any>,
      @get:JsonProperty("superKeywords2")
      val superKeywords2: List<Any>,
      @get:JsonProperty("mediaContentType")
      val mediaContentType: MediaContentType?,
      @get:JsonProperty("tags")
      val tags: List<Any>,
      @get:JsonProperty("intendedAudienceLocale")
      val intendedAudienceLocale: IntendedAudienceLocale?,
      @get:JsonProperty("faces")
      val faces: List<Any>,
      @get:JsonProperty("conceptTags")
      val conceptTags: List<Any>,
  ) {
      /**
       * Named arguments route each of the nine values to its field; passing an empty list clears a
       * list field, while null clears one of the four nullable fields.
       */
      fun copySafe(
          title: String? = this.title,
          description: String? = this.description,
          keywords: List<Any> = this.keywords,
          superKeywords2: List<Any> = this.superKeywords2,
          mediaContentType: MediaContentType? = this.mediaContentType,
          tags: List<Any> = this.tags,
          intendedAudienceLocale: IntendedAudienceLocale? = this.intendedAudienceLocale,
          faces: List<Any> = this.faces,
          conceptTags: List<Any> = this.conceptTags,
      ): ContentMetadata = copy(
          title = title,
          description = description,
          keywords = keywords,
          superKeywords2 = superKeywords2,
          mediaContentType = mediaContentType,
          tags = tags,
          intendedAudienceLocale = intendedAudienceLocale,
          faces = faces,
          conceptTags = conceptTags,
      )

      // Title and description are left out of the string form.
      override fun toString() = buildString {
          // The class name is taken from the class at run time, so the text follows renames.
          // Nested values print through their own toString: a locale prints in the data class form
          // IntendedAudienceLocale(country=..., language=...), and mediaContentType prints its
          // constant name, such as PHOTO, not the code "P".
          append(ContentMetadata::class.java.simpleName)
          append("{")
          // String concatenation calls toString on each list, giving the usual bracketed form such
          // as keywords=[a, b], and an empty list prints as [].
          append("keywords=" + keywords)
          append(", ")
          append("superKeywords2=" + superKeywords2)
          append(", ")
          append("mediaContentType=" + mediaContentType)
          append(", ")
          append("tags=" + tags)
          append(", ")
          append("intendedAudienceLocale=" + intendedAudienceLocale)
          append(", ")
          append("faces=" + faces)
          append(", ")
          append("conceptTags=" + conceptTags)
          append("}")
      }

      companion object {
          /**
           * Every one of the nine parameters has a default, so ContentMetadata() yields null
           * title, description, content type and locale, and five empty lists.
           */
          operator fun invoke(
              title: String? = null,
              description: String? = null,
              keywords: List<Any> = emptyList(),
              superKeywords2: List<Any> = emptyList(),
              mediaContentType: MediaContentType? = null,
              tags: List<Any> = emptyList(),
              intendedAudienceLocale: IntendedAudienceLocale? = null,
              faces: List<Any> = emptyList(),
              conceptTags: List<Any> = emptyList(),
          ): ContentMetadata = ContentMetadata(
              title = title,
              description = description,
              keywords = keywords,
              superKeywords2 = superKeywords2,
              mediaContentType = mediaContentType,
              tags = tags,
              intendedAudienceLocale = intendedAudienceLocale,
              faces = faces,
              conceptTags = conceptTags,
          )

          /**
           * Null or absent list keys become empty lists, while title, description,
           * mediaContentType and intendedAudienceLocale stay null when absent. A mediaContentType
           * string other than "P" or "G" makes MediaContentType.fromValue throw, which fails the
           * read of this object and of any bundle containing it.
           */
          @JsonCreator
          @JvmStatic
          fun fromJson(
              @JsonProperty("title")
              title: String?,
              @JsonProperty("description")
              description: String?,
              @JsonProperty("keywords")
              keywords: List<Any>?,
              @JsonProperty("superKeywords2")
              superKeywords2: List<Any>?,
              @JsonProperty("mediaContentType")
              mediaContentType: MediaContentType?,
              @JsonProperty("tags")
              tags: List<Any>?,
              @JsonProperty("intendedAudienceLocale")
              intendedAudienceLocale: IntendedAudienceLocale?,
              @JsonProperty("faces")
              faces: List<Any>?,
              @JsonProperty("conceptTags")
              conceptTags: List<Any>?,
          ): ContentMetadata = ContentMetadata(
              title = title,
              description = description,
              keywords = keywords ?: emptyList(),
              superKeywords2 = superKeywords2 ?: emptyList(),
              mediaContentType = mediaContentType,
              tags = tags ?: emptyList(),
              intendedAudienceLocale = intendedAudienceLocale,
              faces = faces ?: emptyList(),
              conceptTags = conceptTags ?: emptyList(),
          )
      }
  }

  /**
   * Stored by name under Jackson's default settings.
   */
  enum class ContentUsageRatingType {
      COMMERCIALLY_SAFE,
      EXTERNAL_USE
  }

  @ConsistentCopyVisibility
  data class IntendedAudienceLocale
  /**
   * Both fields are required strings written under keys "A" and "B"; fromJson has no fallback, so
   * JSON lacking either key cannot build an instance, and neither value is checked against any
   * list of countries or languages.
   */
  private constructor(
    @get:JsonProperty("A") val country: String,
    @get:JsonProperty("B") val language: String
  ) {
    companion object {
      /**
       * Reads "A" as country and "B" as language, matching the getter keys above; changing one
       * side alone would make written objects unreadable.
       */
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A") country: String,
        @JsonProperty("B") language: String
      ): IntendedAudienceLocale = IntendedAudienceLocale(country, language)

      operator fun invoke(
        country: String,
        language: String
      ): IntendedAudienceLocale = IntendedAudienceLocale(country, language)
    }

    // copy is called by position with country first and language second; both are Strings, so
    // swapping the arguments would still compile and silently exchange the values.
    fun copySafe(
      country: String = this.country,
      language: String = this.language
    ): IntendedAudienceLocale = copy(
        country,
        language
    )
  }

  @ConsistentCopyVisibility
  data class LicenseScope
  /**
   * Keys "A" to "D" map, in order, to the list and the three flags. Only countryRestrictionList
   * gets a fallback in fromJson, where a null or absent list becomes empty; the flags are plain
   * Booleans.
   */
  private constructor(
    @get:JsonProperty("A") val countryRestrictionList: List<String>,

    @get:JsonProperty("B") val canPrint: Boolean,

    @get:JsonProperty("C") val alacartePurchaseDisabled: Boolean,

    @get:JsonProperty("D") val nonCommercialOnly: Boolean
  ) {
    companion object {
      /**
       * A null or absent country list becomes an empty list; the three flags are taken as given.
       */
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A") countryRestrictionList: List<String>?,

        @JsonProperty("B") canPrint: Boolean,

        @JsonProperty("C") alacartePurchaseDisabled: Boolean,

        @JsonProperty("D") nonCommercialOnly: Boolean
      ): LicenseScope = LicenseScope(
          countryRestrictionList ?: emptyList(),
          canPrint,
          alacartePurchaseDisabled,
          nonCommercialOnly
      )

      /**
       * Defaults give an empty country list, canPrint = true and the other two flags false, so
       * LicenseScope() differs from an all-false instance only in canPrint.
       */
      operator fun invoke(
        countryRestrictionList: List<String> = emptyList(),

        canPrint: Boolean = true,

        alacartePurchaseDisabled: Boolean = false,

        nonCommercialOnly: Boolean = false
      ): LicenseScope = LicenseScope(
          countryRestrictionList,
          canPrint,
          alacartePurchaseDisabled,
          nonCommercialOnly
      )
    }

    // copy is positional with three Booleans in a row; swapping canPrint, alacartePurchaseDisabled
    // and nonCommercialOnly among themselves would compile, so their order must match the
    // constructor.
    fun copySafe(
      countryRestrictionList: List<String> = this.countryRestrictionList,
      canPrint: Boolean = this.canPrint,
      alacartePurchaseDisabled: Boolean = this.alacartePurchaseDisabled,
      nonCommercialOnly: Boolean = this.nonCommercialOnly
    ): LicenseScope = copy(
        countryRestrictionList,
        canPrint,
        alacartePurchaseDisabled,
        nonCommercialOnly
    )
  }

  /**
   * Stored by name. MediaBundle.licensing uses this enum, while Media.licensing uses
   * LicensingInfo; this one has NONE, which LicensingInfo.Type lacks, so code mapping one onto the
   * other must decide what NONE becomes.
   */
  enum class Licensing {
    NOT_APPLICABLE,
    FREE,
    STANDARD,
    NONE
  }

  /**
   * Jackson writes the subtype name into a property whose name is the literal given here, next to
   * the subclass's own fields, and reads that property to choose which class to build.
   */
  @JsonTypeInfo(
      use = JsonTypeInfo.Id.NAME,
      include = JsonTypeInfo.As.PROPERTY,
      property = "A?"
  )
  /**
   * Names map to subclasses as "A" FreeLicensing, "B" StandardLicensing and "C"
   * NotApplicableLicensing; these letters do not follow the declaration order of Type, so they
   * cannot be derived from an ordinal. Input naming any other subtype fails the read.
   */
  @JsonSubTypes(
      JsonSubTypes.Type(value = LicensingInfo.NotApplicableLicensing::class, name = "C"),
      JsonSubTypes.Type(value = LicensingInfo.FreeLicensing::class, name = "A"),
      JsonSubTypes.Type(value = LicensingInfo.StandardLicensing::class, name = "B")
  )
  /**
   * The private constructor lets only the classes nested here extend LicensingInfo, and each fixes
   * its own Type. type is JsonIgnore, so it is never written; in JSON the kind is carried only by
   * the subtype property.
   */
  sealed class LicensingInfo private constructor(
    @JsonIgnore val type: Type
  ) {

    /**
     * Matches the three subclasses one to one, so a when over type gives the same answer as an is
     * check on the subclass.
     */
    enum class Type {
      NOT_APPLICABLE,
      FREE,
      STANDARD
    }

    @ConsistentCopyVisibility
    data class StandardLicensing
    /**
     * mediaId is written under key "A", so a standard licensing entry in JSON has two keys: the
     * subtype property holding "B", and "A" holding the id.
     */
    private constructor(@get:JsonProperty("A") val mediaId: String) : LicensingInfo(Type.STANDARD) {
      companion object {
        /**
         * Reads mediaId from key "A"; the subtype property has already chosen this class before
         * this factory runs.
         */
        @JsonCreator
        @JvmStatic
        fun fromJson(@JsonProperty("A") mediaId: String): StandardLicensing =
            StandardLicensing(mediaId)

        /**
         * Lets Kotlin code write StandardLicensing(id) despite the private constructor.
         */
        operator fun invoke(mediaId: String): StandardLicensing =
            StandardLicensing(mediaId)
      }

      // The single argument is passed by position to the generated copy, which is callable here
      // because this method is inside the class.
      fun copySafe(mediaId: String = this.mediaId): StandardLicensing =
          copy(
              mediaId)
    }

    /**
     * Holds no data, so its JSON form is just the subtype property holding "A".
     */
    object FreeLicensing : LicensingInfo(Type.FREE)

    /**
     * Likewise carries no data and is written with the subtype name "C" only.
     */
    object NotApplicableLicensing : LicensingInfo(Type.NOT_APPLICABLE)
  }

  @ConsistentCopyVisibility
  data class MediaAccessToken
  /**
   * Both values are required; data class equality compares the token too, so two tokens with the
   * same expiry are still different values.
   */
  private constructor(
    @get:JsonProperty("token") val token: String,
    @get:JsonProperty("expiry") val expiry: Long
  ) {
    companion object {
      /**
       * Both keys are needed; no fallback is applied to either.
       */
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("token") token: String,
        @JsonProperty("expiry") expiry: Long
      ): MediaAccessToken = MediaAccessToken(token, expiry)

      operator fun invoke(
        token: String,
        expiry: Long
      ): MediaAccessToken = MediaAccessToken(token, expiry)
    }

    // The token itself is left out of the string form.
    override fun toString(): String = StringBuilder(MediaAccessToken::class.java.simpleName).apply {
        // Output looks like MediaAccessToken{expiry=42}, and Media.toString prints accessToken
        // through this method, so the token stays out of the Media string as well.
        append("{")
        append("expiry=$expiry")
        append("}")
      }.toString()

    // Passed by position as token then expiry; the types differ, so a swap would not compile.
    fun copySafe(
      token: String = this.token,
      expiry: Long = this.expiry
    ): MediaAccessToken = copy(
        token,
        expiry
    )
  }

  /**
   * Media.aclAllowedActions holds a list of these. Codes run from "B" to "H", so "A" is not a
   * valid code and fromValue throws for it.
   */
  enum class MediaAclAction {
    GET,
    UPDATE_METADATA,
    UPDATE,
    DEACTIVATE,
    MANAGE_ACL,
    REMIX,
    DELETE;

    @get:JsonValue
    val value: String
      get() = when (this) {
        GET -> "B"
        UPDATE_METADATA -> "C"
        UPDATE -> "D"
        DEACTIVATE -> "E"
        MANAGE_ACL -> "F"
        REMIX -> "G"
        DELETE -> "H"
      }

    companion object {
      /**
       * Each code appears once, mirroring the getter; unlike the getter this when has an else, so
       * the compiler does not flag a constant left without a branch here.
       */
      @JsonCreator
      @JvmStatic
      fun fromValue(value: String): MediaAclAction = when (value) {
        "B" -> GET
        "C" -> UPDATE_METADATA
        "D" -> UPDATE
        "E" -> DEACTIVATE
        "F" -> MANAGE_ACL
        "G" -> REMIX
        "H" -> DELETE

        else -> throw IllegalArgumentException("unknown MediaAclAction value: $value")
      }
    }
  }

  /** Access levels that can be granted to a principal by an ACL rule. */
  public enum class MediaAclRuleAccess(@get:JsonValue public val value: String) {
      /**
       * Declared first but coded "E", so declaration order and code order differ: compareTo ranks
       * NO_ACCESS below VIEWER, while sorting by value would place it after EDITOR. Code that
       * compares access levels must pick one of the two orders knowingly.
       */
      NO_ACCESS("E"),

      VIEWER("B"),

      REMIXER("C"),

      EDITOR("D"),

      CONTENT_MANAGER("F"),

      ADMIN("G"),

      /**
       * The code is a constructor argument rather than a computed getter, so adding a constant
       * without a code does not compile, but fromValue below still needs its branch added by hand.
       */
      OWNER("H");

      public companion object {
          /**
           * Branches are listed by code, not by declaration. Nothing ties this table to the
           * constructor values at compile time, so each code given above must appear here exactly
           * once, or reading it back throws.
           */
          @JvmStatic
          @JsonCreator
          public fun fromValue(value: String): MediaAclRuleAccess = when (value) {
              "B" -> VIEWER
              "C" -> REMIXER
              "D" -> EDITOR
              "E" -> NO_ACCESS
              "F" -> CONTENT_MANAGER
              "G" -> ADMIN
              "H" -> OWNER
              else -> throw IllegalArgumentException("unknown MediaAclRuleAccess value: $value")
          }
      }
  }

  /**
   * Stored by name under Jackson's default settings; renaming a constant changes its JSON form.
   */
  public enum class MediaAclRuleOriginType {
      /** Rules originated from a folder */
      FOLDER_ORIGIN,

      /** Rules originated from a user */
      USER_ORIGIN,

      /** Rules originated from a brand kit */
      BRAND_KIT_ORIGIN;
  }

  /**
   * Stored by name; renaming a constant changes its JSON form.
   */
  public enum class MediaAclRulePrincipalType {
      /** An ACL rule applicable to a single user. */
      USER,

      /** An ACL rule applicable to a group. */
      GROUP,

      /** An ACL rule applicable to a brand. */
      BRAND,

      /** An ACL rule applicable to an organisation. */
      ORG,

      /** An ACL rule applicable to an organisation within a brand context. */
      ORG_BRAND;
  }

  /**
   * Stored by name; MediaBundle.ageRating holds it and may be null.
   */
  public enum class MediaAgeRating {
      GENERAL,

      PARENTAL_GUIDANCE,

      GENERAL_5PLUS,

      PARENTAL_GUIDANCE_13PLUS,

      MATURE_15PLUS;
  }

  /** Colour information for a media file. */
  @ConsistentCopyVisibility
  public data class MediaColorInfo private constructor(
      /** Map of dominant colours. */
      @get:JsonProperty("dominantColors")
      public val dominantColors: Map<String, Int>,
      /** Colour histogram of the media. */
      @get:JsonProperty("colorHistogram")
      public val colorHistogram: Map<kotlin.Int, Int>,
      /** Colours in the image that can be changed when this media is placed on a Design. */
      @get:JsonProperty("recolorableVectorColors")
      public val recolorableVectorColors: List<String>,
      /** Percentage of transparency in the media. */
      @get:JsonProperty("transparencyPercent")
      public val transparencyPercent: Double?,
  ) {

      /**
       * copy is positional in the order dominantColors, colorHistogram, recolorableVectorColors,
       * transparencyPercent; the two maps have different key types, so swapping them would not
       * compile.
       */
      public fun copySafe(
          dominantColors: Map<String, Int> = this.dominantColors,
          colorHistogram: Map<kotlin.Int, Int> = this.colorHistogram,
          recolorableVectorColors: List<String> = this.recolorableVectorColors,
          transparencyPercent: Double? = this.transparencyPercent,
      ): MediaColorInfo = copy(dominantColors, colorHistogram, recolorableVectorColors, transparencyPercent)

      public companion object {
          // Null maps and lists become empty, while transparencyPercent stays null, so an absent
          // percentage stays distinct from 0.0. colorHistogram has Int keys, so Jackson parses
          // each JSON key string as an integer and fails on a key such as "red".
          @JvmStatic
          @JsonCreator
          public fun fromJson(
              @JsonProperty("dominantColors") dominantColors: Map<String, Int>?,
              @JsonProperty("colorHistogram") colorHistogram: Map<kotlin.Int, Int>?,
              @JsonProperty("recolorableVectorColors") recolorableVectorColors: List<String>?,
              @JsonProperty("transparencyPercent") transparencyPercent: Double?,
          ): MediaColorInfo = MediaColorInfo(
              dominantColors ?: mapOf(),
              colorHistogram ?: mapOf(),
              recolorableVectorColors ?: listOf(),
              transparencyPercent,
          )

          // All four parameters default, so MediaColorInfo() equals what fromJson builds from a
          // JSON object with none of the keys.
          public operator fun invoke(
              dominantColors: Map<String, Int> = mapOf(),
              colorHistogram: Map<kotlin.Int, Int> = mapOf(),
              recolorableVectorColors: List<String> = listOf(),
              transparencyPercent: Double? = null,
          ): MediaColorInfo = MediaColorInfo(dominantColors, colorHistogram, recolorableVectorColors, transparencyPercent)
      }
  }

  /** Licensable types. */
  public enum class MediaContentType(@get:JsonValue public val value: String) {
      /**
       * ContentMetadata.mediaContentType holds this; its codes are "P" and "G", and any other
       * string fails in fromValue below.
       */
      PHOTO("P"),

      GRAPHIC("G");

      public companion object {
          @JvmStatic
          @JsonCreator
          public fun fromValue(value: String): MediaContentType = when (value) {
              "P" -> PHOTO
              "G" -> GRAPHIC
              else -> throw IllegalArgumentException("unknown MediaContentType value: $value")
          }
      }
  }

  /** Represents the state of a media file in the deletion process. */
  public enum class MediaDeletion(@get:JsonValue public val value: String) {
      /**
       * Media.deletionStatus holds this value and may be null. The five states are written as "A"
       * to "E" in declaration order, and fromValue maps them back the same way.
       */
      SOFT_DELETED("A"),

      PENDING_HARD_DELETION("B"),

      HARD_DELETED("C"),

      UNCONFIRMED_RETENTION("D"),

      RETAINED("E");

      public companion object {
          @JvmStatic
          @JsonCreator
          public fun fromValue(value: String): MediaDeletion = when (value) {
              "A" -> SOFT_DELETED
              "B" -> PENDING_HARD_DELETION
              "C" -> HARD_DELETED
              "D" -> UNCONFIRMED_RETENTION
              "E" -> RETAINED
              else -> throw IllegalArgumentException("unknown MediaDeletion value: $value")
          }
      }
  }

  /**
   * The state of an import operation.
   */
  enum class MediaImportState {
      /**
       * This operation has not been processed.
       */
      PENDING_IMPORT,
      /**
       * Failed to process import operation.
       */
      FAILED,
      /**
       * Import operation succeeded.
       */
      IMPORTED
  }

  /** Message for the transformation restrictions. */
  @ConsistentCopyVisibility
  data class TransformationRestrictions private constructor(
      /** Whether the media may be edited with AI effects. */
      @get:JsonProperty("A")
      val aiEditable: Boolean?,
      /** Whether the media may be flipped. */
      @get:JsonProperty("B")
      val flippable: Boolean?,
      /** Whether recoloring is disabled for this media. */
      @get:JsonProperty("C")
      val disableRecolorable: Boolean?,
  ) {
      /**
       * copy is positional with three Boolean? values in a row, so a swap among them would
       * compile. Each flag has three states, null, true and false, and null stays distinct from
       * false throughout these methods.
       */
      fun copySafe(
          aiEditable: Boolean? = this.aiEditable,
          flippable: Boolean? = this.flippable,
          disableRecolorable: Boolean? = this.disableRecolorable,
      ): TransformationRestrictions = copy(aiEditable, flippable, disableRecolorable)

      companion object {
          // Each flag passes through as read, so an absent key leaves that flag null rather than
          // false.
          @JvmStatic
          @JsonCreator
          fun fromJson(
              @JsonProperty("A") aiEditable: Boolean?,
              @JsonProperty("B") flippable: Boolean?,
              @JsonProperty("C") disableRecolorable: Boolean?,
          ): TransformationRestrictions = TransformationRestrictions(aiEditable, flippable, disableRecolorable)

          // All defaults are null, so TransformationRestrictions() sets none of the three flags.
          operator fun invoke(
              aiEditable: Boolean? = null,
              flippable: Boolean? = null,
              disableRecolorable: Boolean? = null,
          ): TransformationRestrictions = TransformationRestrictions(aiEditable, flippable, disableRecolorable)
      }
  }

  /**
   * Non-null fields are id, brand, type, bundle, licensing, deactivated, oneTimeUseDiscountable,
   * restrictedAccess, created, updated and the three lists; every other field may be null. bundle
   * nests the full MediaBundle, and Media also has an importFileUri of its own, separate from the
   * bundle's.
   */
  @ConsistentCopyVisibility
  data class Media private constructor(@get:JsonProperty("id")
                                       val id : String,
                                       @get:JsonProperty("extension")
                                       val extension : String?,
                                       @get:JsonProperty("brand")
                                       val brand : String,
                                       @get:JsonProperty("user")
                                       val user : String?,
                                       @get:JsonProperty("createdByUser")
                                       val createdByUser : String?,
                                       @get:JsonProperty("importFileUri")
                                       val importFileUri : String?,
                                       @get:JsonProperty("importBucket")
                                       val importBucket : String?,
                                       @get:JsonProperty("importKey")
                                       val importKey : String?,
                                       @get:JsonProperty("importFilename")
                                       val importFilename : String?,
                                       @get:JsonProperty("type")
                                       val type : MediaProto.MediaType,
                                       @get:JsonProperty("bundle")
                                       val bundle : MediaProto.MediaBundle,
                                       @get:JsonProperty("segment")
                                       val segment : MediaProto.MediaSegment?,
                                       @get:JsonProperty("deletionStatus")
                                       val deletionStatus : MediaProto.MediaDeletion?,
                                       @get:JsonProperty("deactivated")
                                       val deactivated : Boolean,
                                       @get:JsonProperty("oneTimeUseDiscountable")
                                       val oneTimeUseDiscountable : Boolean,
                                       @get:JsonProperty("licensing")
                                       val licensing : MediaProto.LicensingInfo,
                                       @get:JsonProperty("design")
                                       val design : String?,
                                       @get:JsonProperty("externalRef")
                                       val externalRef : MediaProto.MediaExternalRef?,
                                       @get:JsonProperty("derivationMetadata")
                                       val derivationMetadata : MediaProto.DerivationMetadata?,
                                       @get:JsonProperty("transformationsData")
                                       val transformationsData : MediaTransformationProto.MediaTransformationData?,
                                       @get:JsonProperty("restrictedAccess")
                                       val restrictedAccess : Boolean,
                                       @get:JsonProperty("aclAllowedActions")
                                       val aclAllowedActions : List<MediaProto.MediaAclAction>,
                                       @get:JsonProperty("acl")
                                       val acl : List<Any>,
                                       @get:JsonProperty("created")
                                       val created : Long,
                                       @get:JsonProperty("updated")
                                       val updated : Long,
                                       @get:JsonProperty("accessToken")
                                       val accessToken : MediaProto.MediaAccessToken?,
                                       @get:JsonProperty("syncId")
                                       val syncId : String?,
                                       @get:JsonProperty("canAiTrain")
                                       val canAiTrain : Boolean?,
                                       @get:JsonProperty("contentUsageRatings")
                                       val contentUsageRatings : List<Any>,
                                       @get:JsonProperty("licenseScope")
                                       val licenseScope : MediaProto.LicenseScope?,
                                       @get:JsonProperty("transformationRestrictions")
                                       val transformationRestrictions : MediaProto.TransformationRestrictions?,
                                       @get:JsonProperty("annotationData")
                                       val annotationData : AnnotationProto.AnnotationData?,
                                       @get:JsonProperty("sequenceNumber")
                                       val sequenceNumber : Long?,
                                       @get:JsonProperty("containerType")
                                       val containerType : IngredientProto.ContainerType?) {

    // fromJson, invoke and copySafe all pass 34 arguments by position in constructor order. Runs
    // of String? fields sit side by side, such as importFileUri to importFilename, so a misplaced
    // argument can compile and land in the wrong field; a new field must be put at the same
    // position in all three calls.
    companion object {
      /**
       * Accepts a null segment and passes it through, unlike invoke, so a Media read from JSON can
       * have segment = null while one built in Kotlin cannot. Null aclAllowedActions, acl and
       * contentUsageRatings become empty lists; the remaining nullable values stay null.
       */
      @JsonCreator
      @JvmStatic
      fun fromJson(@JsonProperty("id")
                   id : String,
                   @JsonProperty("extension")
                   extension : String?,
                   @JsonProperty("brand")
                   brand : String,
                   @JsonProperty("user")
                   user : String?,
                   @JsonProperty("createdByUser")
                   createdByUser : String?,
                   @JsonProperty("importFileUri")
                   importFileUri : String?,
                   @JsonProperty("importBucket")
                   importBucket : String?,
                   @JsonProperty("importKey")
                   importKey : String?,
                   @JsonProperty("importFilename")
                   importFilename : String?,
                   @JsonProperty("type")
                   type : MediaProto.MediaType,
                   @JsonProperty("bundle")
                   bundle : MediaProto.MediaBundle,
                   @JsonProperty("segment")
                   segment : MediaProto.MediaSegment?,
                   @JsonProperty("deletionStatus")
                   deletionStatus : MediaProto.MediaDeletion?,
                   @JsonProperty("deactivated")
                   deactivated : Boolean,
                   @JsonProperty("oneTimeUseDiscountable")
                   oneTimeUseDiscountable : Boolean,
                   @JsonProperty("licensing")
                   licensing : MediaProto.LicensingInfo,
                   @JsonProperty("design")
                   design : String?,
                   @JsonProperty("externalRef")
                   externalRef : MediaProto.MediaExternalRef?,
                   @JsonProperty("derivationMetadata")
                   derivationMetadata : MediaProto.DerivationMetadata?,
                   @JsonProperty("transformationsData")
                   transformationsData : MediaTransformationProto.MediaTransformationData?,
                   @JsonProperty("restrictedAccess")
                   restrictedAccess : Boolean,
                   @JsonProperty("aclAllowedActions")
                   aclAllowedActions : List<MediaProto.MediaAclAction>?,
                   @JsonProperty("acl")
                   acl : List<Any>?,
                   @JsonProperty("created")
                   created : Long,
                   @JsonProperty("updated")
                   updated : Long,
                   @JsonProperty("accessToken")
                   accessToken : MediaProto.MediaAccessToken?,
                   @JsonProperty("syncId")
                   syncId : String?,
                   @JsonProperty("canAiTrain")
                   canAiTrain : Boolean?,
                   @JsonProperty("contentUsageRatings")
                   contentUsageRatings : List<Any>?,
                   @JsonProperty("licenseScope")
                   licenseScope : MediaProto.LicenseScope?,
                   @JsonProperty("transformationRestrictions")
                   transformationRestrictions : MediaProto.TransformationRestrictions?,
                   @JsonProperty("annotationData")
                   annotationData : AnnotationProto.AnnotationData?,
                   @JsonProperty("sequenceNumber")
                   sequenceNumber : Long?,
                   @JsonProperty("containerType")
                   containerType : IngredientProto.ContainerType?) : Media =
          Media(id,
                  extension,
                  brand,
                  user,
                  createdByUser,
                  importFileUri,
                  importBucket,
                  importKey,
                  importFilename,
                  type,
                  bundle,
                  segment,
                  deletionStatus,
                  deactivated,
                  oneTimeUseDiscountable,
                  licensing,
                  design,
                  externalRef,
                  derivationMetadata,
                  transformationsData,
                  restrictedAccess,
                  aclAllowedActions ?: listOf(),
                  acl ?: listOf(),
                  created,
                  updated,
                  accessToken,
                  syncId,
                  canAiTrain,
                  contentUsageRatings ?: listOf(),
                  licenseScope,
                  transformationRestrictions,
                  annotationData,
                  sequenceNumber,
                  containerType)

      /**
       * segment has no default and is non-null here, and copySafe cannot change it, so the segment
       * given at creation is carried by every copy. Required without defaults are id, brand, type,
       * bundle, segment, deactivated, oneTimeUseDiscountable, licensing, restrictedAccess, created
       * and updated; because the optional extension sits before brand, a call that skips it must
       * name brand and the arguments after it.
       */
      operator fun invoke(id : String,
                          extension : String? = null,
                          brand : String,
                          user : String? = null,
                          createdByUser : String? = null,
                          importFileUri : String? = null,
                          importBucket : String? = null,
                          importKey : String? = null,
                          importFilename : String? = null,
                          type : MediaProto.MediaType,
                          bundle : MediaProto.MediaBundle,
                          segment : MediaProto.MediaSegment,
                          deletionStatus : MediaProto.MediaDeletion? = null,
                          deactivated : Boolean,
                          oneTimeUseDiscountable : Boolean,
                          licensing : MediaProto.LicensingInfo,
                          design : String? = null,
                          externalRef : MediaProto.MediaExternalRef? = null,
                          derivationMetadata : MediaProto.DerivationMetadata? = null,
                          transformationsData : MediaTransformationProto.MediaTransformationData? = null,
                          restrictedAccess : Boolean,
                          aclAllowedActions : List<MediaProto.MediaAclAction> = listOf(),
                          acl : List<Any> = listOf(),
                          created : Long,
                          updated : Long,
                          accessToken : MediaProto.MediaAccessToken? = null,
                          syncId : String? = null,
                          canAiTrain : Boolean? = null,
                          contentUsageRatings : List<Any> = listOf(),
                          licenseScope : MediaProto.LicenseScope? = null,
                          transformationRestrictions : MediaProto.TransformationRestrictions? = null,
                          annotationData : AnnotationProto.AnnotationData? = null,
                          sequenceNumber : Long? = null,
                          containerType : IngredientProto.ContainerType? = null) : Media =
          Media(
              id,
              extension,
              brand,
              user,
              createdByUser,
              importFileUri,
              importBucket,
              importKey,
              importFilename,
              type,
              bundle,
              segment,
              deletionStatus,
              deactivated,
              oneTimeUseDiscountable,
              licensing,
              design,
              externalRef,
              derivationMetadata,
              transformationsData,
              restrictedAccess,
              aclAllowedActions,
              acl,
              created,
              updated,
              accessToken,
              syncId,
              canAiTrain,
              contentUsageRatings,
              licenseScope,
              transformationRestrictions,
              annotationData,
              sequenceNumber,
              containerType)
    }

    // There is no segment parameter: the copy always passes this.segment in the twelfth slot, so
    // moving a Media to another segment needs a new instance from invoke or fromJson. As with the
    // other copySafe methods, passing null to a nullable parameter clears it.
    fun copySafe(id : String = this.id,
                 extension : String? = this.extension,
                 brand : String = this.brand,
                 user : String? = this.user,
                 createdByUser : String? = this.createdByUser,
                 importFileUri : String? = this.importFileUri,
                 importBucket : String? = this.importBucket,
                 importKey : String? = this.importKey,
                 importFilename : String? = this.importFilename,
                 type : MediaProto.MediaType = this.type,
                 bundle : MediaProto.MediaBundle = this.bundle,
                 deletionStatus : MediaProto.MediaDeletion? = this.deletionStatus,
                 deactivated : Boolean = this.deactivated,
                 oneTimeUseDiscountable : Boolean = this.oneTimeUseDiscountable,
                 licensing : MediaProto.LicensingInfo = this.licensing,
                 design : String? = this.design,
                 externalRef : MediaProto.MediaExternalRef? = this.externalRef,
                 derivationMetadata : MediaProto.DerivationMetadata? = this.derivationMetadata,
                 transformationsData : MediaTransformationProto.MediaTransformationData? = this.transformationsData,
                 restrictedAccess : Boolean = this.restrictedAccess,
                 aclAllowedActions : List<MediaProto.MediaAclAction> = this.aclAllowedActions,
                 acl : List<Any> = this.acl,
                 created : Long = this.created,
                 updated : Long = this.updated,
                 accessToken : MediaProto.MediaAccessToken? = this.accessToken,
                 syncId : String? = this.syncId,
                 canAiTrain : Boolean? = this.canAiTrain,
                 contentUsageRatings : List<Any> = this.contentUsageRatings,
                 licenseScope : MediaProto.LicenseScope? = this.licenseScope,
                 transformationRestrictions : MediaProto.TransformationRestrictions? =
                         this.transformationRestrictions,
                 annotationData : AnnotationProto.AnnotationData? = this.annotationData,
                 sequenceNumber : Long? = this.sequenceNumber,
                 containerType : IngredientProto.ContainerType? = this.containerType) : Media =
            this.copy(id,
                  extension,
                  brand,
                  user,
                  createdByUser,
                  importFileUri,
                  importBucket,
                  importKey,
                  importFilename,
                  type,
                  bundle,
                  this.segment,
                  deletionStatus,
                  deactivated,
                  oneTimeUseDiscountable,
                  licensing,
                  design,
                  externalRef,
                  derivationMetadata,
                  transformationsData,
                  restrictedAccess,
                  aclAllowedActions,
                  acl,
                  created,
                  updated,
                  accessToken,
                  syncId,
                  canAiTrain,
                  contentUsageRatings,
                  licenseScope,
                  transformationRestrictions,
                  annotationData,
                  sequenceNumber,
                  containerType)

    // Leaves out extension, importKey and importFilename.
    override fun toString() : String =
          StringBuilder(Media::class.java.simpleName)
                  .append("{")
                  .append("id=$id, ")
                  .append("brand=$brand, ")
                  .append("user=$user, ")
                  .append("createdByUser=$createdByUser, ")
                  .append("importFileUri=$importFileUri, ")
                  .append("importBucket=$importBucket, ")
                  .append("type=$type, ")
                  .append("bundle=$bundle, ")
                  .append("segment=$segment, ")
                  .append("deletionStatus=$deletionStatus, ")
                  .append("deactivated=$deactivated, ")
                  .append("oneTimeUseDiscountable=$oneTimeUseDiscountable, ")
                  .append("licensing=$licensing, ")
                  .append("design=$design, ")
                  .append("externalRef=$externalRef, ")
                  .append("derivationMetadata=$derivationMetadata, ")
                  .append("transformationsData=$transformationsData, ")
                  .append("restrictedAccess=$restrictedAccess, ")
                  .append("aclAllowedActions=$aclAllowedActions, ")
                  .append("acl=$acl, ")
                  .append("created=$created, ")
                  .append("updated=$updated, ")
                  .append("accessToken=$accessToken, ")
                  .append("syncId=$syncId, ")
                  .append("canAiTrain=$canAiTrain, ")
                  .append("contentUsageRatings=$contentUsageRatings, ")
                  .append("licenseScope=$licenseScope, ")
                  .append("transformationRestrictions=$transformationRestrictions, ")
                  .append("annotationData=$annotationData, ")
                  .append("sequenceNumber=$sequenceNumber, ")
                  .append("containerType=$containerType")
                  .append("}")
                  .toString()
  }

  /**
   * Holds 50 fields. title and description here sit beside the same names inside contentMetadata,
   * artist beside artistMetadata, and quality beside qualityMetadata; these are separate values
   * and no code here keeps them in step.
   */
  @ConsistentCopyVisibility
  data class MediaBundle private constructor(
    @get:JsonProperty("version") val version: Int,
    @get:JsonProperty("importVersion") val importVersion: String?,
    @get:JsonProperty("importFileUrl") val importFileUrl: String?,
    @get:JsonProperty("importFileUri") val importFileUri: String?,
    @get:JsonProperty("designVersion") val designVersion: Int?,
    @get:JsonProperty("designType") val designType: String?,
    @get:JsonProperty("designSchemaVersion") val designSchemaVersion: String?,
    @get:JsonProperty("listed") val listed: Boolean,
    @get:JsonProperty("importState") val importState: MediaImportState,
    @get:JsonProperty("importMessage") val importMessage: String?,
    @get:JsonProperty("status") val status: MediaIngestionStatus,
    @get:JsonProperty("importFailureType") val importFailureType: ImportFailureType?,
    @get:JsonProperty("rejectionReason") val rejectionReason: String?,
    @get:JsonProperty("submittedBy") val submittedBy: String?,
    @get:JsonProperty("submittedDate") val submittedDate: Long?,
    @get:JsonProperty("reviewedBy") val reviewedBy: String?,
    @get:JsonProperty("reviewedDate") val reviewedDate: Long?,
    @get:JsonProperty("reviewDivergedDate") val reviewDivergedDate: Long?,
    @get:JsonProperty("modifiedDate") val modifiedDate: Long,
    @get:JsonProperty("dimensions") val dimensions: Dimensions?,
    @get:JsonProperty("artist") val artist: String?,
    @get:JsonProperty("title") val title: String?,
    @get:JsonProperty("description") val description: String?,
    @get:JsonProperty("locale") val locale: String?,
    @get:JsonProperty("background") val background: Boolean,
    @get:JsonProperty("cutout") val cutout: Boolean,
    @get:JsonProperty("isolated") val isolated: Boolean,
    @get:JsonProperty("photoholder") val photoholder: Boolean,
    @get:JsonProperty("textholder") val textholder: Boolean,
    @get:JsonProperty("repeating") val repeating: Boolean,
    @get:JsonProperty("recolorable") val recolorable: Boolean,
    @get:JsonProperty("colorSpace") val colorSpace: String?,
    @get:JsonProperty("quality") val quality: Int?,
    @get:JsonProperty("ageRating") val ageRating: MediaAgeRating?,
    @get:JsonProperty("aiGenerated") val aiGenerated: Boolean?,
    @get:JsonProperty("createdWithProFeatureTrial") val createdWithProFeatureTrial: Boolean?,
    @get:JsonProperty("keywords") val keywords: List<Any>,
    @get:JsonProperty("files") val files: List<MediaFile>,
    @get:JsonProperty("componentMedia") val componentMedia: List<MediaRef>,
    @get:JsonProperty("fontMetadata") val fontMetadata: FontMetadata?,
    @get:JsonProperty("spritesheetMetadata") val spritesheetMetadata: SpritesheetMetadata?,
    @get:JsonProperty("licensing") val licensing: Licensing,
    @get:JsonProperty("contentMetadata") val contentMetadata: ContentMetadata?,
    @get:JsonProperty("fileSize") val fileSize: Long?,
    @get:JsonProperty("colorInfo") val colorInfo: MediaColorInfo?,
    @get:JsonProperty("qualityMetadata") val qualityMetadata: QualityMetadata?,
    @get:JsonProperty("localizedMetadata") val localizedMetadata: Map<String, Any>,
    @get:JsonProperty("metadataDivergedDate") val metadataDivergedDate: Long?,
    @get:JsonProperty("artistMetadata") val artistMetadata: ArtistMetadata?,
    @get:JsonProperty("appId") val appId: String?
  ) {

    /**
     * Create a new copy of this bundle.
     */
    fun copySafe(
      version: Int = this.version,
      importVersion: String? = this.importVersion,
      importFileUrl: String? = this.importFileUrl,
      importFileUri: String? = this.importFileUri,
      designVersion: Int? = this.designVersion,
      designType: String? = this.designType,
      designSchemaVersion: String? = this.designSchemaVersion,
      listed: Boolean = this.listed,
      importState: MediaImportState = this.importState,
      importMessage: String? = this.importMessage,
      status: MediaIngestionStatus = this.status,
      importFailureType: ImportFailureType? = this.importFailureType,
      rejectionReason: String? = this.rejectionReason,
      submittedBy: String? = this.submittedBy,
      submittedDate: Long? = this.submittedDate,
      reviewedBy: String? = this.reviewedBy,
      reviewedDate: Long? = this.reviewedDate,
      reviewDivergedDate: Long? = this.reviewDivergedDate,
      modifiedDate: Long = this.modifiedDate,
      dimensions: Dimensions? = this.dimensions,
      artist: String? = this.artist,
      title: String? = this.title,
      description: String? = this.description,
      locale: String? = this.locale,
      background: Boolean = this.background,
      cutout: Boolean = this.cutout,
      isolated: Boolean = this.isolated,
      photoholder: Boolean = this.photoholder,
      textholder: Boolean = this.textholder,
      repeating: Boolean = this.repeating,
      recolorable: Boolean = this.recolorable,
      colorSpace: String? = this.colorSpace,
      quality: Int? = this.quality,
      ageRating: MediaAgeRating? = this.ageRating,
      aiGenerated: Boolean? = this.aiGenerated,
      createdWithProFeatureTrial: Boolean? = this.createdWithProFeatureTrial,
      keywords: List<Any> = this.keywords,
      files: List<MediaFile> = this.files,
      componentMedia: List<MediaRef> = this.componentMedia,
      fontMetadata: FontMetadata? = this.fontMetadata,
      spritesheetMetadata: SpritesheetMetadata? = this.spritesheetMetadata,
      licensing: Licensing = this.licensing,
      contentMetadata: ContentMetadata? = this.contentMetadata,
      fileSize: Long? = this.fileSize,
      colorInfo: MediaColorInfo? = this.colorInfo,
      qualityMetadata: QualityMetadata? = this.qualityMetadata,
      localizedMetadata: Map<String, Any> = this.localizedMetadata,
      metadataDivergedDate: Long? = this.metadataDivergedDate,
      artistMetadata: ArtistMetadata? = this.artistMetadata,
      appId: String? = this.appId
    ): MediaBundle = copy(
      version = version,
      importVersion = importVersion,
      importFileUrl = importFileUrl,
      importFileUri = importFileUri,
      designVersion = designVersion,
      designType = designType,
      designSchemaVersion = designSchemaVersion,
      listed = listed,
      importState = importState,
      importMessage = importMessage,
      status = status,
      importFailureType = importFailureType,
      rejectionReason = rejectionReason,
      submittedBy = submittedBy,
      submittedDate = submittedDate,
      reviewedBy = reviewedBy,
      reviewedDate = reviewedDate,
      reviewDivergedDate = reviewDivergedDate,
      modifiedDate = modifiedDate,
      dimensions = dimensions,
      artist = artist,
      title = title,
      description = description,
      locale = locale,
      background = background,
      cutout = cutout,
      isolated = isolated,
      photoholder = photoholder,
      textholder = textholder,
      repeating = repeating,
      recolorable = recolorable,
      colorSpace = colorSpace,
      quality = quality,
      ageRating = ageRating,
      aiGenerated = aiGenerated,
      createdWithProFeatureTrial = createdWithProFeatureTrial,
      keywords = keywords,
      files = files,
      componentMedia = componentMedia,
      fontMetadata = fontMetadata,
      spritesheetMetadata = spritesheetMetadata,
      licensing = licensing,
      contentMetadata = contentMetadata,
      fileSize = fileSize,
      colorInfo = colorInfo,
      qualityMetadata = qualityMetadata,
      localizedMetadata = localizedMetadata,
      metadataDivergedDate = metadataDivergedDate,
      artistMetadata = artistMetadata,
      appId = appId
    )

    // Leaves out importFileUrl, importFileUri, title and description.
    override fun toString(): String =
      StringBuilder(MediaBundle::class.java.simpleName)
        .append("{")
        .append("version=$version").append(", ")
        .append("importVersion=$importVersion").append(", ")
        .append("designVersion=$designVersion").append(", ")
        .append("designType=$designType").append(", ")
        .append("designSchemaVersion=$designSchemaVersion").append(", ")
        .append("listed=$listed").append(", ")
        .append("importState=$importState").append(", ")
        .append("importMessage=$importMessage").append(", ")
        .append("status=$status").append(", ")
        .append("importFailureType=$importFailureType").append(", ")
        .append("rejectionReason=$rejectionReason").append(", ")
        .append("submittedBy=$submittedBy").append(", ")
        .append("submittedDate=$submittedDate").append(", ")
        .append("reviewedBy=$reviewedBy").append(", ")
        .append("reviewedDate=$reviewedDate").append(", ")
        .append("reviewDivergedDate=$reviewDivergedDate").append(", ")
        .append("modifiedDate=$modifiedDate").append(", ")
        .append("dimensions=$dimensions").append(", ")
        .append("artist=$artist").append(", ")
        .append("locale=$locale").append(", ")
        .append("background=$background").append(", ")
        .append("cutout=$cutout").append(", ")
        .append("isolated=$isolated").append(", ")
        .append("photoholder=$photoholder").append(", ")
        .append("textholder=$textholder").append(", ")
        .append("repeating=$repeating").append(", ")
        .append("recolorable=$recolorable").append(", ")
        .append("colorSpace=$colorSpace").append(", ")
        .append("quality=$quality").append(", ")
        .append("ageRating=$ageRating").append(", ")
        .append("aiGenerated=$aiGenerated").append(", ")
        .append("createdWithProFeatureTrial=$createdWithProFeatureTrial").append(", ")
        .append("keywords=$keywords").append(", ")
        .append("files=$files").append(", ")
        .append("componentMedia=$componentMedia").append(", ")
        .append("fontMetadata=$fontMetadata").append(", ")
        .append("spritesheetMetadata=$spritesheetMetadata").append(", ")
        .append("licensing=$licensing").append(", ")
        .append("contentMetadata=$contentMetadata").append(", ")
        .append("fileSize=$fileSize").append(", ")
        .append("colorInfo=$colorInfo").append(", ")
        .append("qualityMetadata=$qualityMetadata").append(", ")
        .append("localizedMetadata=$localizedMetadata").append(", ")
        .append("metadataDivergedDate=$metadataDivergedDate").append(", ")
        .append("artistMetadata=$artistMetadata").append(", ")
        .append("appId=$appId")
        .append("}")
        .toString()

    // Unlike Media, each call in this companion and in copySafe passes arguments by name, so
    // reordering constructor parameters cannot misroute values; a new field still needs edits in
    // invoke, fromJson, copySafe and toString.
    companion object {
      // Required without defaults: version, listed, importState, status, modifiedDate, the seven
      // flags from background to recolorable, and licensing. Optional values default to null and
      // keywords, files, componentMedia and localizedMetadata to empty, so a bundle built from
      // those thirteen arguments alone has no files.
      operator fun invoke(
        version: Int,
        importVersion: String? = null,
        importFileUrl: String? = null,
        importFileUri: String? = null,
        designVersion: Int? = null,
        designType: String? = null,
        designSchemaVersion: String? = null,
        listed: Boolean,
        importState: MediaImportState,
        importMessage: String? = null,
        status: MediaIngestionStatus,
        importFailureType: ImportFailureType? = null,
        rejectionReason: String? = null,
        submittedBy: String? = null,
        submittedDate: Long? = null,
        reviewedBy: String? = null,
        reviewedDate: Long? = null,
        reviewDivergedDate: Long? = null,
        modifiedDate: Long,
        dimensions: Dimensions? = null,
        artist: String? = null,
        title: String? = null,
        description: String? = null,
        locale: String? = null,
        background: Boolean,
        cutout: Boolean,
        isolated: Boolean,
        photoholder: Boolean,
        textholder: Boolean,
        repeating: Boolean,
        recolorable: Boolean,
        colorSpace: String? = null,
        quality: Int? = null,
        ageRating: MediaAgeRating? = null,
        aiGenerated: Boolean? = null,
        createdWithProFeatureTrial: Boolean? = null,
        keywords: List<Any> = emptyList(),
        files: List<MediaFile> = emptyList(),
        componentMedia: List<MediaRef> = emptyList(),
        fontMetadata: FontMetadata? = null,
        spritesheetMetadata: SpritesheetMetadata? = null,
        licensing: Licensing,
        contentMetadata: ContentMetadata? = null,
        fileSize: Long? = null,
        colorInfo: MediaColorInfo? = null,
        qualityMetadata: QualityMetadata? = null,
        localizedMetadata: Map<String, Any> = emptyMap(),
        metadataDivergedDate: Long? = null,
        artistMetadata: ArtistMetadata? = null,
        appId: String? = null
      ): MediaBundle =
        MediaBundle(
          version = version,
          importVersion = importVersion,
          importFileUrl = importFileUrl,
          importFileUri = importFileUri,
          designVersion = designVersion,
          designType = designType,
          designSchemaVersion = designSchemaVersion,
          listed = listed,
          importState = importState,
          importMessage = importMessage,
          status = status,
          importFailureType = importFailureType,
          rejectionReason = rejectionReason,
          submittedBy = submittedBy,
          submittedDate = submittedDate,
          reviewedBy = reviewedBy,
          reviewedDate = reviewedDate,
          reviewDivergedDate = reviewDivergedDate,
          modifiedDate = modifiedDate,
          dimensions = dimensions,
          artist = artist,
          title = title,
          description = description,
          locale = locale,
          background = background,
          cutout = cutout,
          isolated = isolated,
          photoholder = photoholder,
          textholder = textholder,
          repeating = repeating,
          recolorable = recolorable,
          colorSpace = colorSpace,
          quality = quality,
          ageRating = ageRating,
          aiGenerated = aiGenerated,
          createdWithProFeatureTrial = createdWithProFeatureTrial,
          keywords = keywords,
          files = files,
          componentMedia = componentMedia,
          fontMetadata = fontMetadata,
          spritesheetMetadata = spritesheetMetadata,
          licensing = licensing,
          contentMetadata = contentMetadata,
          fileSize = fileSize,
          colorInfo = colorInfo,
          qualityMetadata = qualityMetadata,
          localizedMetadata = localizedMetadata,
          metadataDivergedDate = metadataDivergedDate,
          artistMetadata = artistMetadata,
          appId = appId
        )

      /**
       * Create a new bundle from json, default values if none.
       */
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("version") version: Int,
        @JsonProperty("importVersion") importVersion: String?,
        @JsonProperty("importFileUrl") importFileUrl: String?,
        @JsonProperty("importFileUri") importFileUri: String?,
        @JsonProperty("designVersion") designVersion: Int?,
        @JsonProperty("designType") designType: String?,
        @JsonProperty("designSchemaVersion") designSchemaVersion: String?,
        @JsonProperty("listed") listed: Boolean,
        @JsonProperty("importState") importState: MediaImportState,
        @JsonProperty("importMessage") importMessage: String?,
        @JsonProperty("status") status: MediaIngestionStatus,
        @JsonProperty("importFailureType") importFailureType: ImportFailureType?,
        @JsonProperty("rejectionReason") rejectionReason: String?,
        @JsonProperty("submittedBy") submittedBy: String?,
        @JsonProperty("submittedDate") submittedDate: Long?,
        @JsonProperty("reviewedBy") reviewedBy: String?,
        @JsonProperty("reviewedDate") reviewedDate: Long?,
        @JsonProperty("reviewDivergedDate") reviewDivergedDate: Long?,
        @JsonProperty("modifiedDate") modifiedDate: Long,
        @JsonProperty("dimensions") dimensions: Dimensions?,
        @JsonProperty("artist") artist: String?,
        @JsonProperty("title") title: String?,
        @JsonProperty("description") description: String?,
        @JsonProperty("locale") locale: String?,
        @JsonProperty("background") background: Boolean,
        @JsonProperty("cutout") cutout: Boolean,
        @JsonProperty("isolated") isolated: Boolean,
        @JsonProperty("photoholder") photoholder: Boolean,
        @JsonProperty("textholder") textholder: Boolean,
        @JsonProperty("repeating") repeating: Boolean,
        @JsonProperty("recolorable") recolorable: Boolean,
        @JsonProperty("colorSpace") colorSpace: String?,
        @JsonProperty("quality") quality: Int?,
        @JsonProperty("ageRating") ageRating: MediaAgeRating?,
        @JsonProperty("aiGenerated") aiGenerated: Boolean?,
        @JsonProperty("createdWithProFeatureTrial") createdWithProFeatureTrial: Boolean?,
        @JsonProperty("keywords") keywords: List<Any>?,
        @JsonProperty("files") files: List<MediaFile>?,
        @JsonProperty("componentMedia") componentMedia: List<MediaRef>?,
        @JsonProperty("fontMetadata") fontMetadata: FontMetadata?,
        @JsonProperty("spritesheetMetadata") spritesheetMetadata: SpritesheetMetadata?,
        @JsonProperty("licensing") licensing: Licensing,
        @JsonProperty("contentMetadata") contentMetadata: ContentMetadata?,
        @JsonProperty("fileSize") fileSize: Long?,
        @JsonProperty("colorInfo") colorInfo: MediaColorInfo?,
        @JsonProperty("qualityMetadata") qualityMetadata: QualityMetadata?,
        @JsonProperty("localizedMetadata") localizedMetadata: Map<String, Any>?,
        @JsonProperty("metadataDivergedDate") metadataDivergedDate: Long?,
        @JsonProperty("artistMetadata") artistMetadata: ArtistMetadata?,
        @JsonProperty("appId") appId: String?
      ): MediaBundle {
        // null-safe json
        return MediaBundle(
          version = version,
          importVersion = importVersion,
          importFileUrl = importFileUrl,
          importFileUri = importFileUri,
          designVersion = designVersion,
          designType = designType,
          designSchemaVersion = designSchemaVersion,
          listed = listed,
          importState = importState,
          importMessage = importMessage,
          status = status,
          importFailureType = importFailureType,
          rejectionReason = rejectionReason,
          submittedBy = submittedBy,
          submittedDate = submittedDate,
          reviewedBy = reviewedBy,
          reviewedDate = reviewedDate,
          reviewDivergedDate = reviewDivergedDate,
          modifiedDate = modifiedDate,
          dimensions = dimensions,
          artist = artist,
          title = title,
          description = description,
          locale = locale,
          background = background,
          cutout = cutout,
          isolated = isolated,
          photoholder = photoholder,
          textholder = textholder,
          repeating = repeating,
          recolorable = recolorable,
          colorSpace = colorSpace,
          quality = quality,
          ageRating = ageRating,
          aiGenerated = aiGenerated,
          createdWithProFeatureTrial = createdWithProFeatureTrial,
          keywords = keywords ?: emptyList(),
          files = files ?: emptyList(),
          componentMedia = componentMedia ?: emptyList(),
          fontMetadata = fontMetadata,
          spritesheetMetadata = spritesheetMetadata,
          licensing = licensing,
          contentMetadata = contentMetadata,
          fileSize = fileSize,
          colorInfo = colorInfo,
          qualityMetadata = qualityMetadata,
          localizedMetadata = localizedMetadata ?: emptyMap(),
          metadataDivergedDate = metadataDivergedDate,
          artistMetadata = artistMetadata,
          appId = appId
        )
      }
    }
  }

  /**
   * A file containing media content. Depending on the [MediaQuality] a [MediaFile] will include URI paths to a
   * specific object in blob storage and a url that can be used to access that object.
   */
  @ConsistentCopyVisibility
  public data class MediaFile private constructor(
      /**
       * Array index of this file if the derivative has multiple or is a video preview, starts from 0.
       */
      @get:JsonProperty("page")
      val page: Int,
      /**
       * [MediaQuality] of file.
       */
      @get:JsonProperty("quality")
      val quality: MediaQuality,
      /**
       * Name of blob storage bucket where object references this derivative.
       */
      @get:JsonProperty("bucket")
      val bucket: String?,
      /**
       * Key of object in blob storage.
       */
      @get:JsonProperty("key")
      val key: String?,
      /**
       * Width in px of image.
       */
      @get:JsonProperty("width")
      val width: Int?,
      /**
       * Height in px of image.
       */
      @get:JsonProperty("height")
      val height: Int?,
      /**
       * If true media file has watermark.
       */
      @get:JsonProperty("watermarked")
      val watermarked: Boolean,
      /**
       * If true image is a spritesheet of multiple images.
       */
      @get:JsonProperty("spritesheet")
      val spritesheet: Boolean,
      /**
       * Url for accessing the file
       */
      @get:JsonProperty("url")
      val url: String,
      /**
       * Date when the url expires
       */
      @get:JsonProperty("urlExpiry")
      val urlExpiry: Long?,
      /**
       * If true, access to the url is denied.
       */
      @get:JsonProperty("urlDenied")
      val urlDenied: Boolean,
      /**
       * The size of the file in bytes.
       */
      @get:JsonProperty("fileSizeBytes")
      val fileSizeBytes: Long?,
      /**
       * The mime type of the file i.e video/mp4
       */
      @get:JsonProperty("mimeType")
      val mimeType: String?,
      /**
       * Indicates whether the media file was dynamically generated.
       */
      @get:JsonProperty("isDynamicallyGenerated")
      val isDynamicallyGenerated: Boolean?,
      /**
       * Unique identifier for the media file.
       */
      @get:JsonProperty("fileId")
      val fileId: String?,
      /**
       * Public access policy for the file
       */
      @get:JsonProperty("accessPolicy")
      val accessPolicy: FileAccessPolicy?,
      /**
       * The raw uri from media service's store
       */
      @get:JsonProperty("fileUri")
      val fileUri: String?,
      /**
       * The format and encoding is lossless or lossy.
       */
      @get:JsonProperty("lossless")
      val lossless: Boolean?,
      /**
       * Whether the image has alpha channels
       */
      @get:JsonProperty("hasAlphaChannel")
      val hasAlphaChannel: Boolean?,
      /**
       * Whether the derivative has an AI watermark.
       */
      @get:JsonProperty("aiWatermark")
      val aiWatermark: Boolean?,
  ) {
      /**
       * Returns a copy of this file with the given fields replaced; the [mimeType] is always kept.
       */
      fun copySafe(
          page: Int = this.page,
          quality: MediaQuality = this.quality,
          bucket: String? = this.bucket,
          key: String? = this.key,
          width: Int? = this.width,
          height: Int? = this.height,
          watermarked: Boolean = this.watermarked,
          spritesheet: Boolean = this.spritesheet,
          url: String = this.url,
          urlExpiry: Long? = this.urlExpiry,
          urlDenied: Boolean = this.urlDenied,
          fileSizeBytes: Long? = this.fileSizeBytes,
          isDynamicallyGenerated: Boolean? = this.isDynamicallyGenerated,
          fileId: String? = this.fileId,
          accessPolicy: FileAccessPolicy? = this.accessPolicy,
          fileUri: String? = this.fileUri,
          lossless: Boolean? = this.lossless,
          hasAlphaChannel: Boolean? = this.hasAlphaChannel,
          aiWatermark: Boolean? = this.aiWatermark,
      ): MediaFile = copy(
          page = page,
          quality = quality,
          bucket = bucket,
          key = key,
          width = width,
          height = height,
          watermarked = watermarked,
          spritesheet = spritesheet,
          url = url,
          urlExpiry = urlExpiry,
          urlDenied = urlDenied,
          fileSizeBytes = fileSizeBytes,
          isDynamicallyGenerated = isDynamicallyGenerated,
          fileId = fileId,
          accessPolicy = accessPolicy,
          fileUri = fileUri,
          lossless = lossless,
          hasAlphaChannel = hasAlphaChannel,
          aiWatermark = aiWatermark,
      )

      // url and fileUri are left out of the string form.
      override fun toString(): String {
          // Fields print in constructor order with url and fileUri left out; nulls print as the
          // word null through string templates, e.g. width=null, and quality and accessPolicy
          // print their constant names rather than any code.
          val builder = StringBuilder(MediaFile::class.java.simpleName)
          builder.append("{")
          builder.append("page=$page")
          builder.append(", ")
          builder.append("quality=$quality")
          builder.append(", ")
          builder.append("bucket=$bucket")
          builder.append(", ")
          builder.append("key=$key")
          builder.append(", ")
          builder.append("width=$width")
          builder.append(", ")
          builder.append("height=$height")
          builder.append(", ")
          builder.append("watermarked=$watermarked")
          builder.append(", ")
          builder.append("spritesheet=$spritesheet")
          builder.append(", ")
          // urlExpiry and urlDenied stay in the output though url is dropped, so logs still show
          // the expiry and denial state of a file's link.
          builder.append("urlExpiry=$urlExpiry")
          builder.append(", ")
          builder.append("urlDenied=$urlDenied")
          builder.append(", ")
          builder.append("fileSizeBytes=$fileSizeBytes")
          builder.append(", ")
          // mimeType is printed even when null, which only a MediaFile read from JSON can have,
          // since invoke requires it.
          builder.append("mimeType=$mimeType")
          builder.append(", ")
          builder.append("isDynamicallyGenerated=$isDynamicallyGenerated")
          builder.append(", ")
          builder.append("fileId=$fileId")
          builder.append(", ")
          builder.append("accessPolicy=$accessPolicy")
          builder.append(", ")
          builder.append("lossless=$lossless")
          builder.append(", ")
          builder.append("hasAlphaChannel=$hasAlphaChannel")
          builder.append(", ")
          builder.append("aiWatermark=$aiWatermark")
          builder.append("}")
          return builder.toString()
      }

      companion object {
          /**
           * Twenty arguments are passed by position, with runs of Boolean? values such as
           * lossless, hasAlphaChannel and aiWatermark, so a swap among them compiles; the order
           * must follow the constructor. mimeType may be null here, while url is non-null, so a
           * file entry without url cannot be read.
           */
          @JvmStatic
          @JsonCreator
          fun fromJson(
              @JsonProperty("page") page: Int,
              @JsonProperty("quality") quality: MediaQuality,
              @JsonProperty("bucket") bucket: String?,
              @JsonProperty("key") key: String?,
              @JsonProperty("width") width: Int?,
              @JsonProperty("height") height: Int?,
              @JsonProperty("watermarked") watermarked: Boolean,
              @JsonProperty("spritesheet") spritesheet: Boolean,
              @JsonProperty("url") url: String,
              @JsonProperty("urlExpiry") urlExpiry: Long?,
              @JsonProperty("urlDenied") urlDenied: Boolean,
              @JsonProperty("fileSizeBytes") fileSizeBytes: Long?,
              @JsonProperty("mimeType") mimeType: String?,
              @JsonProperty("isDynamicallyGenerated") isDynamicallyGenerated: Boolean?,
              @JsonProperty("fileId") fileId: String?,
              @JsonProperty("accessPolicy") accessPolicy: FileAccessPolicy?,
              @JsonProperty("fileUri") fileUri: String?,
              @JsonProperty("lossless") lossless: Boolean?,
              @JsonProperty("hasAlphaChannel") hasAlphaChannel: Boolean?,
              @JsonProperty("aiWatermark") aiWatermark: Boolean?,
          ): MediaFile = MediaFile(
              page, quality, bucket, key, width, height, watermarked, spritesheet, url, urlExpiry, urlDenied,
              fileSizeBytes, mimeType, isDynamicallyGenerated, fileId, accessPolicy, fileUri, lossless,
              hasAlphaChannel, aiWatermark,
          )

          /**
           * mimeType is non-null here although the field is nullable, so a MediaFile built in
           * Kotlin always carries a type. page, quality, watermarked, spritesheet, url, urlDenied
           * and mimeType have no defaults; because optional parameters such as bucket come before
           * some of them, a call that skips those must name the later arguments.
           */
          operator fun invoke(
              page: Int,
              quality: MediaQuality,
              bucket: String? = null,
              key: String? = null,
              width: Int? = null,
              height: Int? = null,
              watermarked: Boolean,
              spritesheet: Boolean,
              url: String,
              urlExpiry: Long? = null,
              urlDenied: Boolean,
              fileSizeBytes: Long? = null,
              mimeType: String,
              isDynamicallyGenerated: Boolean? = null,
              fileId: String? = null,
              accessPolicy: FileAccessPolicy? = null,
              fileUri: String? = null,
              lossless: Boolean? = null,
              hasAlphaChannel: Boolean? = null,
              aiWatermark: Boolean? = null,
          ): MediaFile = MediaFile(
              page, quality, bucket, key, width, height, watermarked, spritesheet, url, urlExpiry, urlDenied,
              fileSizeBytes, mimeType, isDynamicallyGenerated, fileId, accessPolicy, fileUri, lossless,
              hasAlphaChannel, aiWatermark,
          )
      }
  }

  /** Reference to a media item's id at an external provider. */
  @ConsistentCopyVisibility
  public data class MediaExternalRef private constructor(
      @get:JsonProperty("provider")
      public val provider: ExternalProvider,
      /** A provider group id that this media belongs to. Optional. */
      @get:JsonProperty("providerGroupId")
      public val providerGroupId: String?,
      @get:JsonProperty("id")
      public val id: String,
  ) {

      /**
       * Equality includes providerGroupId, so the same provider and id with and without a group id
       * are different refs. copy is positional; moving id before providerGroupId would not
       * compile, because a String? cannot go into the non-null id.
       */
      public fun copySafe(
          provider: ExternalProvider = this.provider,
          providerGroupId: String? = this.providerGroupId,
          id: String = this.id,
      ): MediaExternalRef = copy(provider, providerGroupId, id)

      public companion object {
          // provider and id are required; a provider name not listed in ExternalProvider fails the
          // read through its by-name lookup.
          @JvmStatic
          @JsonCreator
          public fun fromJson(
              @JsonProperty("provider") provider: ExternalProvider,
              @JsonProperty("providerGroupId") providerGroupId: String?,
              @JsonProperty("id") id: String,
          ): MediaExternalRef = MediaExternalRef(provider, providerGroupId, id)

          // providerGroupId sits between two required parameters yet has a default, so a call that
          // skips it must name id, as in MediaExternalRef(ExternalProvider.DEVICE, id = someId).
          public operator fun invoke(
              provider: ExternalProvider,
              providerGroupId: String? = null,
              id: String,
          ): MediaExternalRef = MediaExternalRef(provider, providerGroupId, id)
      }
  }
}
