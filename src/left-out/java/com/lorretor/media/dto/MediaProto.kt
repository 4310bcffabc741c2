package com.lorretor.media.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

internal class MediaProto {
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
}
