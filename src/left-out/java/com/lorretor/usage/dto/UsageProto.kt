package com.lorretor.usage.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue

class UsageProto {

  /**
   * Wire keys are single letters. Renaming a Kotlin property is safe, but changing the "A"/"B" key
   * breaks compatibility with existing payloads.
   */
  data class FindUsages2Response(
    @get:JsonProperty("A")
    val usages: List<Usage2> = emptyList(),
    @get:JsonProperty("B")
    val continuation: String? = null
  ) {

    companion object {

      /**
       * A null or absent "A" becomes an empty list, so callers never see a null list. "B" passes
       * through unchanged and may be null.
       */
      @JsonCreator
      @JvmStatic
      private fun create(
          @JsonProperty("A")
          usages: List<Usage2>?,
          @JsonProperty("B")
          continuation: String?
      ): FindUsages2Response = FindUsages2Response(
            usages = usages ?: emptyList(),
            continuation = continuation
          )
    }
  }

  /**
   * The subtype id is read from and written to a JSON property literally named "A?". The names
   * "A", "B" and "C" below are values of that property, not field keys.
   */
  @JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?"
  )
  @JsonSubTypes(
    JsonSubTypes.Type(
      name = "A",
      value = Context.TemplateContext::class
    ),
    JsonSubTypes.Type(
      name = "B",
      value = Context.DocumentAccessContext::class
    ),
    JsonSubTypes.Type(
      name = "C",
      value = Context.MediaContext::class
    )
  )
  sealed class Context(
    @field:JsonIgnore
    val type: Type
  ) {

    data class TemplateContext(
      @get:JsonProperty("A")
      val categoryId: String,
      @get:JsonProperty("B")
      val doctypeId: String,
      @get:JsonProperty("C")
      val doctypeVersion: Int
    ) : Context(type = Type.TEMPLATE_CONTEXT) {

      companion object {

        /**
         * A missing "A" or "B" makes the public constructor reject a null String. A missing "C"
         * reaches the non-null Int as Jackson's primitive default of 0.
         */
        @JsonCreator
        @JvmStatic
        private fun create(
            @JsonProperty("A")
            categoryId: String,
            @JsonProperty("B")
            doctypeId: String,
            @JsonProperty("C")
            doctypeVersion: Int
        ): TemplateContext = TemplateContext(
              categoryId = categoryId,
              doctypeId = doctypeId,
              doctypeVersion = doctypeVersion
            )
      }
    }

    data class DocumentAccessContext(
      @get:JsonProperty("A")
      val accessType: AccessType
    ) : Context(type = Type.DOCUMENT_ACCESS_CONTEXT) {

      /**
       * Codes start at "B". "A" is not a valid AccessType and is rejected like any unknown code.
       */
      enum class AccessType {

        OWNED,

        SHARED;

        companion object {

          /**
           * Must stay the exact inverse of value below. Any unknown code throws, which fails
           * deserialization of the whole enclosing object.
           */
          @JsonCreator
          @JvmStatic
          fun fromValue(`value`: String): AccessType = when (`value`) {
                "B" -> OWNED
                "C" -> SHARED
                else -> throw java.lang.IllegalArgumentException("unknown AccessType value: $value")
              }
        }

        /**
         * Serialized as the code string rather than the constant name.
         */
        @get:JsonValue
        val `value`: String
          get() = when(this) {
            OWNED -> "B"
            SHARED -> "C"
          }
      }

      companion object {

        @JsonCreator
        @JvmStatic
        private fun create(
            @JsonProperty("A")
            type: AccessType
        ): DocumentAccessContext = DocumentAccessContext(accessType = type)
      }
    }

    data class MediaContext(
      @get:JsonProperty("A")
      val contentType: ContentType
    ) : Context(type = Type.MEDIA_CONTEXT) {

      enum class ContentType {

        AUDIO,

        BACKGROUND,

        CHART,

        GRAPHIC,

        GRID,

        PHOTO,

        STICKER,

        VIDEO;

        companion object {

          /**
           * Must stay the exact inverse of value below. An unknown code throws rather than falling
           * back to a default.
           */
          @JsonCreator
          @JvmStatic
          fun fromValue(`value`: String): ContentType = when (`value`) {
                "A" -> AUDIO
                "B" -> BACKGROUND
                "C" -> CHART
                "D" -> GRAPHIC
                "E" -> GRID
                "F" -> PHOTO
                "G" -> STICKER
                "H" -> VIDEO
                else -> throw java.lang.IllegalArgumentException("unknown ContentType value: $value")
              }
        }

        @get:JsonValue
        val `value`: String
          get() = when(this) {
            AUDIO -> "A"
            BACKGROUND -> "B"
            CHART -> "C"
            GRAPHIC -> "D"
            GRID -> "E"
            PHOTO -> "F"
            STICKER -> "G"
            VIDEO -> "H"
          }
      }

      companion object {

        @JsonCreator
        @JvmStatic
        private fun create(
            @JsonProperty("A")
            type: ContentType
        ): MediaContext = MediaContext(contentType = type)
      }
    }

    enum class Type {

      TEMPLATE_CONTEXT,

      DOCUMENT_ACCESS_CONTEXT,

      MEDIA_CONTEXT
    }
  }

  /**
   * Wire codes do not follow declaration order. For example, BACKGROUNDS_V2 is "Z", TEMPLATES_V2
   * is "X" and the later entries use lowercase "a" to "d". Look up the mapping rather than
   * inferring it.
   */
  enum class Bucket {

    PHOTOS,

    GRAPHICS,

    ELEMENTS,

    BACKGROUNDS,

    BACKGROUNDS_V2,

    TEXT,

    FONTS,

    TEMPLATE_QUERY,

    PHOTO_QUERY,

    ELEMENT_QUERY,

    TEXT_QUERY,

    VIDEO_QUERY,

    BACKGROUND_QUERY,

    FONT_QUERY,

    DESIGN_SPECS,

    ANDROID_TEMPLATES,

    UNIVERSAL_SEARCH_QUERY,

    TEMPLATES,

    TEMPLATES_V2,

    SHARE_CONTACTS,

    COLORS,

    CUSTOM_DIMENSIONS,

    MAGIC_RESIZES,

    AUDIO_QUERY,

    ACCESSED_DESIGN,

    AUDIOS,

    VIDEOS,

    APPLIED_MEDIA,

    MEDIA_QUERY;

    companion object {

      /**
       * Codes are case-sensitive, so "a" is AUDIOS while "A" is unknown and throws. A new constant
       * needs a branch here, because the compiler does not enforce that. Reusing an existing code
       * would make two constants read back as one.
       */
      @JsonCreator
      @JvmStatic
      fun fromValue(`value`: String): Bucket = when (`value`) {
            "B" -> PHOTOS
            "C" -> GRAPHICS
            "D" -> ELEMENTS
            "E" -> BACKGROUNDS
            "Z" -> BACKGROUNDS_V2
            "F" -> TEXT
            "G" -> FONTS
            "H" -> TEMPLATE_QUERY
            "I" -> PHOTO_QUERY
            "J" -> ELEMENT_QUERY
            "K" -> TEXT_QUERY
            "L" -> VIDEO_QUERY
            "M" -> BACKGROUND_QUERY
            "N" -> FONT_QUERY
            "O" -> DESIGN_SPECS
            "P" -> ANDROID_TEMPLATES
            "Q" -> UNIVERSAL_SEARCH_QUERY
            "R" -> TEMPLATES
            "X" -> TEMPLATES_V2
            "S" -> SHARE_CONTACTS
            "T" -> COLORS
            "U" -> CUSTOM_DIMENSIONS
            "V" -> MAGIC_RESIZES
            "W" -> AUDIO_QUERY
            "Y" -> ACCESSED_DESIGN
            "a" -> AUDIOS
            "b" -> VIDEOS
            "c" -> APPLIED_MEDIA
            "d" -> MEDIA_QUERY
            else -> throw java.lang.IllegalArgumentException("unknown Bucket value: $value")
          }
    }

    /**
     * This when is exhaustive, so the compiler forces a code for each new constant. Keep it in
     * step with fromValue.
     */
    @get:JsonValue
    val `value`: String
      get() = when(this) {
        PHOTOS -> "B"
        GRAPHICS -> "C"
        ELEMENTS -> "D"
        BACKGROUNDS -> "E"
        BACKGROUNDS_V2 -> "Z"
        TEXT -> "F"
        FONTS -> "G"
        TEMPLATE_QUERY -> "H"
        PHOTO_QUERY -> "I"
        ELEMENT_QUERY -> "J"
        TEXT_QUERY -> "K"
        VIDEO_QUERY -> "L"
        BACKGROUND_QUERY -> "M"
        FONT_QUERY -> "N"
        DESIGN_SPECS -> "O"
        ANDROID_TEMPLATES -> "P"
        UNIVERSAL_SEARCH_QUERY -> "Q"
        TEMPLATES -> "R"
        TEMPLATES_V2 -> "X"
        SHARE_CONTACTS -> "S"
        COLORS -> "T"
        CUSTOM_DIMENSIONS -> "U"
        MAGIC_RESIZES -> "V"
        AUDIO_QUERY -> "W"
        ACCESSED_DESIGN -> "Y"
        AUDIOS -> "a"
        VIDEOS -> "b"
        APPLIED_MEDIA -> "c"
        MEDIA_QUERY -> "d"
      }
  }
}
