package com.lorretor.usage.dto

import com.lorretor.doctype.dto.DoctypeV2Proto.Dimensions
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue

class UsageProto {
  /**
   * Each letter here is the discriminator written for its subtype. The letters are not in enum
   * order (StickerRefItem is "P", placed between "K" and "L"), so a type's letter can't be derived
   * from its position, and an existing pairing must never be changed or reused.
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
   * The subtype letter travels in a property literally named "A?", kept apart from the field keys
   * "A" to "E" that the subtypes use for their own data. For example, a colour item serializes
   * roughly as {"A?":"G","A":"#ff0000"}.
   */
  @JsonTypeInfo(
    include = JsonTypeInfo.As.PROPERTY,
    use = JsonTypeInfo.Id.NAME,
    property = "A?"
  )
  sealed class Item2(@JsonIgnore val type: Type) {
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

    data class MediaRefItem(@get:JsonProperty("A") val id: String) : Item2(type = Type.MEDIA) {
      companion object {
        @JvmStatic
        @JsonCreator
        private fun create(@JsonProperty("A") id: String): MediaRefItem =
            MediaRefItem(id = id)
      }
    }

    data class SearchQueryItem(
      @get:JsonProperty("A") val searchQuery: String,
      @get:JsonProperty("B") val templatesCategory: String? = null,
      @get:JsonProperty("C") val doctype: String? = null,
      @get:JsonProperty("D") val designSpec: String? = null,
      @get:JsonProperty("E") val dimensions: Dimensions? = null
    ) : Item2(type = Type.SEARCH_QUERY) {
      /**
       * The optional keys B to E arrive as null when they are absent. Only "A" is declared
       * non-null, so a payload without a search query fails to bind.
       */
      companion object {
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

    data class DesignSpecRefItem(@get:JsonProperty("A") val token: String) :
        Item2(type = Type.DESIGN_SPEC) {
      companion object {
        @JvmStatic
        @JsonCreator
        private fun create(@JsonProperty("A") token: String): DesignSpecRefItem =
            DesignSpecRefItem(token = token)
      }
    }

    data class EmailAddressItem(@get:JsonProperty("A") val emailAddress: String) :
        Item2(type = Type.EMAIL_ADDRESS) {
      companion object {
        @JvmStatic
        @JsonCreator
        private fun create(@JsonProperty("A") emailAddress: String): EmailAddressItem =
            EmailAddressItem(emailAddress = emailAddress)
      }
    }

    data class PhoneNumberItem(@get:JsonProperty("A") val phoneNumber: String) :
        Item2(type = Type.PHONE_NUMBER) {
      companion object {
        @JvmStatic
        @JsonCreator
        private fun create(@JsonProperty("A") phoneNumber: String): PhoneNumberItem =
            PhoneNumberItem(phoneNumber = phoneNumber)
      }
    }

    data class UserGroupRefItem(@get:JsonProperty("A") val id: String) : Item2(type =
        Type.USER_GROUP) {
      companion object {
        @JvmStatic
        @JsonCreator
        private fun create(@JsonProperty("A") id: String): UserGroupRefItem =
            UserGroupRefItem(id = id)
      }
    }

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
     * Width and height are plain Doubles with no range check, so zero or negative values pass
     * through unchanged. Their meaning depends on units.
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

      /**
       * Units are written to JSON as the letters B to E, not as the enum names, so renaming a
       * constant does not change the wire format but changing a letter does.
       */
      @JsonValue
      fun getValue(): String = when (this) {
        CENTIMETERS -> "B"
        INCHES -> "C"
        MILLIMETERS -> "D"
        PIXELS -> "E"
      }

      /**
       * Any letter outside B to E throws IllegalArgumentException, so a payload carrying a unit
       * this side does not know fails to deserialize instead of falling back to a default.
       */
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
     * A missing or null "A" is turned into an empty list, so resizeTargets is never null after
     * deserialization. The elements are typed as Any, so Jackson builds them as generic maps,
     * lists or scalars rather than typed objects.
     */
    data class MagicResizeItem(@get:JsonProperty("A") val resizeTargets: List<Any> =
        emptyList()) : Item2(type = Type.MAGIC_RESIZE) {
      /**
       * The creator takes a nullable list so that an absent key reaches the ?: default. Kotlin
       * default parameter values are not applied when Jackson calls a creator.
       */
      companion object {
        @JvmStatic
        @JsonCreator
        private fun create(@JsonProperty("A") resizeTargets: List<Any>?): MagicResizeItem =
            MagicResizeItem(resizeTargets = resizeTargets ?: emptyList())
      }
    }

    data class VideoRefItem(@get:JsonProperty("A") val id: String) : Item2(type =
        Type.VIDEO) {
      companion object {
        @JvmStatic
        @JsonCreator
        private fun create(@JsonProperty("A") id: String): VideoRefItem =
            VideoRefItem(id = id)
      }
    }

    data class StickerRefItem(@get:JsonProperty("A") val id: String) :
        Item2(type = Type.STICKER) {
      companion object {
        @JvmStatic
        @JsonCreator
        private fun create(@JsonProperty("A") id: String): StickerRefItem =
            StickerRefItem(id = id)
      }
    }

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
     * extension is optional, and a missing "B" leaves it null.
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
     * encryptedItemJson is kept as an opaque string; nothing here parses it back into an Item2.
     * encryptionKeyId is stored alongside it.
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
