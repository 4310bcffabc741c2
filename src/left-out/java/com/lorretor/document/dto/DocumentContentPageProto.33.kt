package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

class DocumentContentPageProto {
  /**
   * Keeps the generated copy as private as the constructor, so instances come only from invoke,
   * fromJson or copySafe.
   */
  @ConsistentCopyVisibility
  data class UnlockedAspectsProto private constructor(
      @get:JsonProperty("A") val contentUnlocked: Boolean,
      @get:JsonProperty("E") val textContentUnlocked: DocumentContentBaseWeb2Proto.UnitProto?,
      @get:JsonProperty("B") val textFormattingUnlocked: DocumentContentBaseWeb2Proto.UnitProto?,
      @get:JsonProperty("C") val colorUnlocked: DocumentContentBaseWeb2Proto.UnitProto?,
      @get:JsonProperty("G") val pathFillColorUnlocked: DocumentContentBaseWeb2Proto.UnitProto?,
      @get:JsonProperty("F") val mediaUnlocked: DocumentContentBaseWeb2Proto.UnitProto?,
      @get:JsonProperty("D") val effectsUnlocked: DocumentContentBaseWeb2Proto.UnitProto?
  ) {
    /** Public replacement for the private generated copy. */
    fun copySafe(
        contentUnlocked: Boolean = this.contentUnlocked,
        textContentUnlocked: DocumentContentBaseWeb2Proto.UnitProto? = this.textContentUnlocked,
        textFormattingUnlocked: DocumentContentBaseWeb2Proto.UnitProto? = this.textFormattingUnlocked,
        colorUnlocked: DocumentContentBaseWeb2Proto.UnitProto? = this.colorUnlocked,
        pathFillColorUnlocked: DocumentContentBaseWeb2Proto.UnitProto? = this.pathFillColorUnlocked,
        mediaUnlocked: DocumentContentBaseWeb2Proto.UnitProto? = this.mediaUnlocked,
        effectsUnlocked: DocumentContentBaseWeb2Proto.UnitProto? = this.effectsUnlocked
    ): UnlockedAspectsProto {
      // Delegates positionally, so the parameter order here must stay the same as the
      // constructor's; swapping two UnitProto arguments would still compile and silently exchange
      // those fields.
      return copy(
          contentUnlocked,
          textContentUnlocked,
          textFormattingUnlocked,
          colorUnlocked,
          pathFillColorUnlocked,
          mediaUnlocked,
          effectsUnlocked
      )
    }

    companion object {
      /**
       * Lets callers write UnlockedAspectsProto(...) with every aspect locked by default:
       * contentUnlocked false and each UnitProto null.
       */
      operator fun invoke(
          contentUnlocked: Boolean = false,
          textContentUnlocked: DocumentContentBaseWeb2Proto.UnitProto? = null,
          textFormattingUnlocked: DocumentContentBaseWeb2Proto.UnitProto? = null,
          colorUnlocked: DocumentContentBaseWeb2Proto.UnitProto? = null,
          pathFillColorUnlocked: DocumentContentBaseWeb2Proto.UnitProto? = null,
          mediaUnlocked: DocumentContentBaseWeb2Proto.UnitProto? = null,
          effectsUnlocked: DocumentContentBaseWeb2Proto.UnitProto? = null
      ): UnlockedAspectsProto {
        return UnlockedAspectsProto(
            contentUnlocked,
            textContentUnlocked,
            textFormattingUnlocked,
            colorUnlocked,
            pathFillColorUnlocked,
            mediaUnlocked,
            effectsUnlocked
        )
      }

      /**
       * Jackson builds instances through this factory because the constructor is private; the
       * single-letter keys must match the getter annotations above, and a key missing from the
       * input gives null for the UnitProto fields.
       */
      @JsonCreator
      @JvmStatic
      fun fromJson(
          @JsonProperty("A") contentUnlocked: Boolean,
          @JsonProperty("E") textContentUnlocked: DocumentContentBaseWeb2Proto.UnitProto?,
          @JsonProperty("B") textFormattingUnlocked: DocumentContentBaseWeb2Proto.UnitProto?,
          @JsonProperty("C") colorUnlocked: DocumentContentBaseWeb2Proto.UnitProto?,
          @JsonProperty("G") pathFillColorUnlocked: DocumentContentBaseWeb2Proto.UnitProto?,
          @JsonProperty("F") mediaUnlocked: DocumentContentBaseWeb2Proto.UnitProto?,
          @JsonProperty("D") effectsUnlocked: DocumentContentBaseWeb2Proto.UnitProto?
      ): UnlockedAspectsProto {
        return UnlockedAspectsProto(
            contentUnlocked,
            textContentUnlocked,
            textFormattingUnlocked,
            colorUnlocked,
            pathFillColorUnlocked,
            mediaUnlocked,
            effectsUnlocked
        )
      }
    }
  }

  /**
   * Serialized as its single-letter code through the JsonValue getter rather than by the constant
   * name.
   */
  enum class TextReflowMode(@get:JsonValue val value: String) {
    BLOCK("A"),
    NATURAL("B");

    companion object {
      /**
       * Reverses the JsonValue mapping; any code other than "A" or "B" fails deserialization
       * instead of falling back to a default, so a new constant needs a branch here too.
       */
      @JsonCreator
      @JvmStatic fun fromValue(value: String): TextReflowMode {
        return when (value) {
          "A" -> BLOCK
          "B" -> NATURAL
          else -> {
              throw IllegalArgumentException("unknown TextReflowMode value: ${value}")
            }
          }
      }
    }
  }

  class TrackProto {
    /**
     * Carries no JsonValue, so Jackson writes these constants by name, and renaming one changes
     * the serialized form.
     */
    enum class Type() {
      VIDEO
    }
  }

  class VideoSegmentProto {
    enum class Type() {
      GAP,
      ELEMENT,
      TRANSITION
    }
  }

  class VideoTransitionConfigProto {
    enum class Type() {
      INLINE_TRANSITION,
      EFFECT_TRANSITION
    }
  }
}
