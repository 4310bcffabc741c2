/*
 * Defines the JSON shapes for usage data as Jackson-mapped Kotlin types: a paged response, a
 * sealed Context hierarchy, a Bucket enum and a sealed Item2 hierarchy. All JSON property names
 * are single letters. Jackson builds each data class through a private @JsonCreator factory in its
 * companion, where optional or list values get their defaults. Each enum writes itself through a
 * @JsonValue code and reads back through a fromValue that throws on unknown codes. The two sealed
 * hierarchies choose a subclass from a discriminator property named "A?". The Kotlin type field is
 * fixed by each subclass constructor and is kept out of the JSON.
 */
package com.lorretor.usage.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue
import com.lorretor.doctype.dto.DoctypeV2Proto.Dimensions

/**
 * Holds only nested types and no state, so it acts as a namespace for them.
 */
class UsageProto {

  /**
   * One page of results; continuation holds whatever string arrives under "B" and stays null when
   * that property is absent.
   */
  data class FindUsages2Response(
    @get:JsonProperty("A")
    val usages: List<Usage2> = emptyList(),
    @get:JsonProperty("B")
    val continuation: String? = null
  ) {

    companion object {

      /**
       * Jackson calls this instead of the constructor, so a missing or null "A" becomes an empty
       * list rather than a null list.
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
   * The subclass name is written and read under the property "A?" next to the subclass's own
   * fields, for example {"A?":"B","A":"C"} reads as a DocumentAccessContext with SHARED access.
   */
  @JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?"
  )
  /**
   * Only the names listed here pick a subclass, so a new Context subclass needs an entry here as
   * well as a value in Type.
   */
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

    /**
     * Every property is required, and each one comes through the creator below rather than through
     * a default.
     */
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
         * Maps "A", "B" and "C" one to one onto the constructor parameters.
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
       * The JSON carries only the codes "B" and "C" for these two constants; the constant names
       * are never written.
       */
      enum class AccessType {

        OWNED,

        SHARED;

        companion object {

          /**
           * Any other string, including "A", throws IllegalArgumentException, so an unknown code
           * fails the read instead of becoming null.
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
         * Must stay the exact inverse of fromValue, or a written value will not read back as the
         * same constant.
         */
        @get:JsonValue
        val `value`: String
          get() = when(this) {
            OWNED -> "B"
            SHARED -> "C"
          }
      }

      companion object {

        /**
         * JSON property "A" fills accessType.
         */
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

      /**
       * The eight codes "A" to "H" follow the declaration order, AUDIO to VIDEO.
       */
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
           * The match is case-sensitive, so "a" throws just like an unknown code.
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

        /**
         * Mirrors fromValue, so GRID writes "E" and "E" reads back as GRID.
         */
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

        /**
         * JSON property "A" fills contentType.
         */
        @JsonCreator
        @JvmStatic
        private fun create(
            @JsonProperty("A")
            type: ContentType
        ): MediaContext = MediaContext(contentType = type)
      }
    }

    /**
     * Has one value for each Context subclass, and each subclass passes its own value to the base
     * constructor.
     */
    enum class Type {

      TEMPLATE_CONTEXT,

      DOCUMENT_ACCESS_CONTEXT,

      MEDIA_CONTEXT
    }
  }

  /**
   * The codes do not follow declaration order. BACKGROUNDS_V2 is "Z", TEMPLATES_V2 is "X",
   * ACCESSED_DESIGN is "Y", and the last four use lowercase "a" to "d". Check both tables below
   * when adding a constant.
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
       * The match is case-sensitive: "a" gives AUDIOS, while "A" has no entry and throws
       * IllegalArgumentException.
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
     * Keep this in step with fromValue. For example, TEMPLATES_V2 writes "X", and "X" must read
     * back as TEMPLATES_V2.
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

  /**
   * Sixteen names from "A" to "P" map to the sixteen subclasses. The list order has no effect, so
   * "P" for StickerRefItem sitting before "L" changes nothing.
   */
  @JsonSubTypes(
    JsonSubTypes.Type(name = "A", value = Item2.MediaRefItem::class),
    JsonSubTypes.Type(name = "B", value = Item2.SearchQueryItem::class),
    JsonSubTypes.Type(name = "C", value = Item2.DesignSpecRefItem::class),
    JsonSubTypes.Type(name = "D", value = Item2.EmailAddressItem::class),
    JsonSubTypes.Type(name = "E", value = Item2.PhoneNumberItem::class),
    JsonSubTypes.Type(name = "F", value = Item2.UserGroupRefItem::class),
    JsonSubTypes.Type(name = "G", value = Item2.ColorItem::class),
    JsonSubTypes.Type(name = "H", value = Item2.FontRefItem::class),
    JsonSubTypes.Type(name = "I", value = Item2.DimensionsItem::class),
    JsonSubTypes.Type(name = "J", value = Item2.MagicResizeItem::class),
    JsonSubTypes.Type(name = "K", value = Item2.VideoRefItem::class),
    JsonSubTypes.Type(name = "P", value = Item2.StickerRefItem::class),
    JsonSubTypes.Type(name = "L", value = Item2.TemplateRefItem::class),
    JsonSubTypes.Type(name = "M", value = Item2.DocumentAccessItem::class),
    JsonSubTypes.Type(name = "N", value = Item2.EncryptedItem::class),
    JsonSubTypes.Type(name = "O", value = Item2.AudioRefItem::class)
  )
  /**
   * Uses the same "A?" discriminator as Context, for example {"A?":"I","A":2.0,"B":3.5,"C":"C"}
   * reads as a DimensionsItem of 2.0 by 3.5 INCHES.
   */
  @JsonTypeInfo(
    include = JsonTypeInfo.As.PROPERTY,
    use = JsonTypeInfo.Id.NAME,
    property = "A?"
  )
  sealed class Item2(@JsonIgnore val type: Type) {
    /**
     * Has one value for each Item2 subclass.
     */
    enum class Type {
      MEDIA,
      SEARCH_QUERY,
      DESIGN_SPEC,
      EMAIL_ADDRESS,
      PHONE_NUMBER,
      USER_GROUP,
      COLOR,
      FONT,
      DIMENSIONS,
      MAGIC_RESIZE,
      VIDEO,
      STICKER,
      TEMPLATE,
      DOCUMENT_ACCESS,
      ENCRYPTED_ITEM,
      AUDIO
    }

    /**
     * Holds a single string id under "A". Several subclasses below share this shape and differ
     * only in their discriminator name and type.
     */
    data class MediaRefItem(@get:JsonProperty("A") val id: String) : Item2(type = Type.MEDIA) {
      companion object {
        @JvmStatic
        @JsonCreator
        private fun create(@JsonProperty("A") id: String): MediaRefItem =
            MediaRefItem(id = id)
      }
    }

    /**
     * Only "A" is required. The optional properties "B" to "E" become null when absent, and "E" is
     * read as the imported Dimensions type.
     */
    data class SearchQueryItem(
      @get:JsonProperty("A") val searchQuery: String,
      @get:JsonProperty("B") val templatesCategory: String? = null,
      @get:JsonProperty("C") val doctype: String? = null,
      @get:JsonProperty("D") val designSpec: String? = null,
      @get:JsonProperty("E") val dimensions: Dimensions? = null
    ) : Item2(type = Type.SEARCH_QUERY) {
      companion object {
        /**
         * Passes all five properties straight through, so a missing optional property reaches the
         * constructor as null.
         */
        @JvmStatic
        @JsonCreator
        private fun create(
          @JsonProperty("A") searchQuery: String,
          @JsonProperty("B") templatesCategory: String?,
          @JsonProperty("C") doctype: String?,
          @JsonProperty("D") designSpec: String?,
          @JsonProperty("E") dimensions: Dimensions?
        ): SearchQueryItem =
            SearchQueryItem(searchQuery = searchQuery, templatesCategory = templatesCategory,
                doctype = doctype, designSpec = designSpec, dimensions = dimensions)
      }
    }

    /**
     * Holds the token string under "A" as given, with no checks here.
     */
    data class DesignSpecRefItem(@get:JsonProperty("A") val token: String) :
        Item2(type = Type.DESIGN_SPEC) {
      companion object {
        @JvmStatic
        @JsonCreator
        private fun create(@JsonProperty("A") token: String): DesignSpecRefItem =
            DesignSpecRefItem(token = token)
      }
    }

    /**
     * The address is stored as a plain string; nothing here checks its format.
     */
    data class EmailAddressItem(@get:JsonProperty("A") val emailAddress: String) :
        Item2(type = Type.EMAIL_ADDRESS) {
      companion object {
        @JvmStatic
        @JsonCreator
        private fun create(@JsonProperty("A") emailAddress: String): EmailAddressItem =
            EmailAddressItem(emailAddress = emailAddress)
      }
    }

    /**
     * The number is kept as the raw string from "A", with no parsing.
     */
    data class PhoneNumberItem(@get:JsonProperty("A") val phoneNumber: String) :
        Item2(type = Type.PHONE_NUMBER) {
      companion object {
        @JvmStatic
        @JsonCreator
        private fun create(@JsonProperty("A") phoneNumber: String): PhoneNumberItem =
            PhoneNumberItem(phoneNumber = phoneNumber)
      }
    }

    /**
     * Holds a group id string under "A", like MediaRefItem.
     */
    data class UserGroupRefItem(@get:JsonProperty("A") val id: String) : Item2(type =
        Type.USER_GROUP) {
      companion object {
        @JvmStatic
        @JsonCreator
        private fun create(@JsonProperty("A") id: String): UserGroupRefItem =
            UserGroupRefItem(id = id)
      }
    }

    /**
     * The hex code is kept as the string received; nothing here checks or normalizes it.
     */
    data class ColorItem(@get:JsonProperty("A") val hexCode: String) :
        Item2(type = Type.COLOR) {
      companion object {
        @JvmStatic
        @JsonCreator
        private fun create(@JsonProperty("A") hexCode: String): ColorItem =
            ColorItem(hexCode = hexCode)
      }
    }

    data class FontRefItem(@get:JsonProperty("A") val id: String) :
        Item2(type = Type.FONT) {
      companion object {
        @JvmStatic
        @JsonCreator
        private fun create(@JsonProperty("A") id: String): FontRefItem =
            FontRefItem(id = id)
      }
    }

    /**
     * Width and height are plain doubles, and units tells how to read them; nothing here enforces
     * a range.
     */
    data class DimensionsItem(
      @get:JsonProperty("A") val width: Double,
      @get:JsonProperty("B") val height: Double,
      @get:JsonProperty("C") val units: Units
    ) : Item2(type = Type.DIMENSIONS) {
      enum class Units {
      CENTIMETERS,
      INCHES,
      MILLIMETERS,
      PIXELS;

      @JsonValue
      fun getValue(): String = when (this) {
        CENTIMETERS -> "B"
        INCHES -> "C"
        MILLIMETERS -> "D"
        PIXELS -> "E"
      }

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(`value`: String): Units = when(value) {
          "B" -> CENTIMETERS
          "C" -> INCHES
          "D" -> MILLIMETERS
          "E" -> PIXELS
          else -> throw IllegalArgumentException("unknown Units value: $value")
        }
      }
      }

      companion object {
        @JvmStatic
        @JsonCreator
        private fun create(
          @JsonProperty("A") width: Double,
          @JsonProperty("B") height: Double,
          @JsonProperty("C") units: Units
        ): DimensionsItem =
            DimensionsItem(width = width, height = height, units = units)
      }
    }

    /**
     * The elements are typed as Any, so Jackson reads them as untyped values such as maps, lists
     * or scalars.
     */
    data class MagicResizeItem(@get:JsonProperty("A") val resizeTargets: List<Any> =
        emptyList()) : Item2(type = Type.MAGIC_RESIZE) {
      companion object {
        @JvmStatic
        @JsonCreator
        private fun create(@JsonProperty("A") resizeTargets: List<Any>?): MagicResizeItem =
            MagicResizeItem(resizeTargets = resizeTargets ?: emptyList())
      }
    }

    /**
     * Holds a video id string under "A", written with discriminator "K".
     */
    data class VideoRefItem(@get:JsonProperty("A") val id: String) : Item2(type =
        Type.VIDEO) {
      companion object {
        @JvmStatic
        @JsonCreator
        private fun create(@JsonProperty("A") id: String): VideoRefItem =
            VideoRefItem(id = id)
      }
    }

    /**
     * Holds a sticker id string under "A", with discriminator "P".
     */
    data class StickerRefItem(@get:JsonProperty("A") val id: String) :
        Item2(type = Type.STICKER) {
      companion object {
        @JvmStatic
        @JsonCreator
        private fun create(@JsonProperty("A") id: String): StickerRefItem =
            StickerRefItem(id = id)
      }
    }

    /**
     * Holds a template id string under "A", with discriminator "L".
     */
    data class TemplateRefItem(@get:JsonProperty("A") val id: String) : Item2(type =
        Type.TEMPLATE) {
      companion object {
        @JvmStatic
        @JsonCreator
        private fun create(@JsonProperty("A") id: String): TemplateRefItem =
            TemplateRefItem(id = id)
      }
    }

    /**
     * The id is required, and extension becomes null when "B" is absent.
     */
    data class DocumentAccessItem(
      @get:JsonProperty("A") val id: String,
      @get:JsonProperty("B") val extension: String? = null
    ) : Item2(type = Type.DOCUMENT_ACCESS) {
      companion object {
        @JvmStatic
        @JsonCreator
        private fun create(@JsonProperty("A") id: String, @JsonProperty("B") extension: String?):
            DocumentAccessItem = DocumentAccessItem(id = id, extension = extension)
      }
    }

    /**
     * Both values are plain strings. encryptedItemJson is stored as received and is neither
     * decrypted nor parsed here.
     */
    data class EncryptedItem(
      @get:JsonProperty("A") val encryptionKeyId: String,
      @get:JsonProperty("B") val encryptedItemJson: String
    ) : Item2(type = Type.ENCRYPTED_ITEM) {
      companion object {
        @JvmStatic
        @JsonCreator
        private fun create(
          @JsonProperty("A") encryptionKeyId: String,
          @JsonProperty("B") encryptedItemJson: String
        ): EncryptedItem =
            EncryptedItem(encryptionKeyId = encryptionKeyId, encryptedItemJson = encryptedItemJson)
      }
    }

    /**
     * Holds an audio id string under "A", with discriminator "O".
     */
    data class AudioRefItem(@get:JsonProperty("A") val id: String) : Item2(type =
        Type.AUDIO) {
      companion object {
        @JvmStatic
        @JsonCreator
        private fun create(@JsonProperty("A") id: String): AudioRefItem =
            AudioRefItem(id = id)
      }
    }
  }
}
