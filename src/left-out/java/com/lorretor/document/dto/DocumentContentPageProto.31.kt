package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

class DocumentContentPageProto {
  @JsonSubTypes(
      JsonSubTypes.Type(
          name = "H", value = ShapeTextResizeModeProto.ShapeTextBlockResizeModeProto::class)
  )
  /**
   * The subtype is chosen by the "A?" property in the JSON; only "H" is registered, so any other
   * value fails to deserialize into this hierarchy.
   */
  @JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "A?", use = JsonTypeInfo.Id.NAME)
  sealed class ShapeTextResizeModeProto(
      @JsonIgnore val type: Type) {
    data class ShapeTextBlockResizeModeProto private constructor(
        @get:JsonProperty("A") val minBlockSize: Double
    ) : ShapeTextResizeModeProto(Type.BLOCK) {
      /**
       * Routes through the private constructor's copy so callers can change fields without the
       * constructor itself being public.
       */
      fun copySafe(minBlockSize: Double = this.minBlockSize): ShapeTextBlockResizeModeProto =
          copy(minBlockSize)

      companion object {
        // Jackson builds instances through this factory because the constructor is private;
        // @JvmStatic exposes it as a static method Jackson can find.
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("A") minBlockSize: Double): ShapeTextBlockResizeModeProto =
            ShapeTextBlockResizeModeProto(minBlockSize)

        // Lets callers write ShapeTextBlockResizeModeProto(x) from outside despite the private
        // constructor.
        operator fun invoke(minBlockSize: Double): ShapeTextBlockResizeModeProto =
            ShapeTextBlockResizeModeProto(minBlockSize)
      }
    }

    enum class Type {
      BLOCK
    }
  }

  data class TextEffectsProto private constructor(
      @get:JsonProperty("A") val effects: List<Any>,
      @get:JsonProperty("B") val effectTombstones: List<Int>
  ) {
    fun copySafe(
        effects: List<Any> = this.effects,
        effectTombstones: List<Int> = this.effectTombstones
    ): TextEffectsProto = copy(effects, effectTombstones)

    companion object {
      // Missing lists in the JSON are read as empty lists.
      @JvmStatic
      @JsonCreator
      fun fromJson(
          @JsonProperty("A") effects: List<Any>?,
          @JsonProperty("B") effectTombstones: List<Int>?
      ): TextEffectsProto =
          TextEffectsProto(effects ?: emptyList(), effectTombstones ?: emptyList())

      // Omitted arguments default to empty lists, matching how fromJson treats missing JSON
      // fields.
      operator fun invoke(
          effects: List<Any> = emptyList(),
          effectTombstones: List<Int> = emptyList()
      ): TextEffectsProto = TextEffectsProto(effects, effectTombstones)
    }
  }

  sealed class SheetElementCellContentProto(
      @JsonIgnore val type: Type) {
    enum class Type {
      PLAINTEXT,
      TEXT2,
      FORMULA,
      BOOLEAN,
      NUMBER,
      MEDIA,
      MENTION,
      EMBED
    }
  }

  sealed class SheetItemCellContentProto(
      @JsonIgnore val type: Type) {
    enum class Type {
      PLAINTEXT,
      TEXT3,
      FORMULA,
      BOOLEAN,
      NUMBER,
      MEDIA,
      MENTION,
      EMBED
    }
  }

  sealed class SheetPageCellContentProto(
      @JsonIgnore val type: Type) {
    enum class Type {
      PLAINTEXT,
      TEXT2,
      FORMULA,
      BOOLEAN,
      NUMBER,
      MEDIA,
      MENTION,
      EMBED
    }
  }

  sealed class TableElementCellContentProto(
      @JsonIgnore val type: Type) {
    enum class Type {
      TEXT
    }
  }

  sealed class TableItemCellContentProto(
      @JsonIgnore val type: Type) {
    enum class Type {
      TEXT3
    }
  }
}
