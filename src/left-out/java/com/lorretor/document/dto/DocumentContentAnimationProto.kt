package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

class DocumentContentAnimationProto {
  /**
   * Wire keys are single letters and not alphabetical in order: timingMode is "J" and there is no
   * "F". Keep each key paired with its field; renaming a key breaks reading of stored documents.
   */
  @ConsistentCopyVisibility
  data class AnimationConfigProto private constructor(
      @get:JsonProperty(value = "A") val intensity: Double?,
      @get:JsonProperty(value = "B") val scale: Double?,
      @get:JsonProperty(value = "C") val direction: AnimationDirection?,
      @get:JsonProperty(value = "D") val textUnit: AnimationTextUnit?,
      @get:JsonProperty(value = "E") val color: String?,
      @get:JsonProperty(value = "J") val timingMode: AnimationTimingMode?,
      @get:JsonProperty(value = "G") val intro: AnimationIntroProto?,
      @get:JsonProperty(value = "H") val outro: AnimationOutroProto?,
      @get:JsonProperty(value = "I") val animationPath: AnimationPathProto?
  ) {
    /**
     * Named copy entry point that goes through the generated copy. Arguments left out keep their
     * current values, and passing null clears a field.
     */
    fun copySafe(
        intensity: Double? = this.intensity,
        scale: Double? = this.scale,
        direction: AnimationDirection? = this.direction,
        textUnit: AnimationTextUnit? = this.textUnit,
        color: String? = this.color,
        timingMode: AnimationTimingMode? = this.timingMode,
        intro: AnimationIntroProto? = this.intro,
        outro: AnimationOutroProto? = this.outro,
        animationPath: AnimationPathProto? = this.animationPath
    ): AnimationConfigProto =
        copy(intensity, scale, direction, textUnit, color, timingMode, intro, outro, animationPath)

    companion object {
      // Jackson builds instances through this factory because the constructor is private. Every
      // field may be absent in the JSON and then arrives as null.
      @JsonCreator
      @JvmStatic
      fun fromJson(
          @JsonProperty(value = "A") intensity: Double?,
          @JsonProperty(value = "B") scale: Double?,
          @JsonProperty(value = "C") direction: AnimationDirection?,
          @JsonProperty(value = "D") textUnit: AnimationTextUnit?,
          @JsonProperty(value = "E") color: String?,
          @JsonProperty(value = "J") timingMode: AnimationTimingMode?,
          @JsonProperty(value = "G") intro: AnimationIntroProto?,
          @JsonProperty(value = "H") outro: AnimationOutroProto?,
          @JsonProperty(value = "I") animationPath: AnimationPathProto?
      ): AnimationConfigProto =
          AnimationConfigProto(intensity, scale, direction, textUnit, color, timingMode, intro, outro, animationPath)

      // Lets callers write AnimationConfigProto(...) with every field optional. Omitted fields are
      // null, so AnimationConfigProto() has no settings at all.
      operator fun invoke(
          intensity: Double? = null,
          scale: Double? = null,
          direction: AnimationDirection? = null,
          textUnit: AnimationTextUnit? = null,
          color: String? = null,
          timingMode: AnimationTimingMode? = null,
          intro: AnimationIntroProto? = null,
          outro: AnimationOutroProto? = null,
          animationPath: AnimationPathProto? = null
      ): AnimationConfigProto =
          AnimationConfigProto(intensity, scale, direction, textUnit, color, timingMode, intro, outro, animationPath)
    }

    enum class AnimationDirection {
      AUTO,
      UP,
      DOWN,
      LEFT,
      RIGHT;

      /**
       * Serialized as a one-letter code rather than the enum name. getValue and fromValue must
       * stay exact inverses, so a new constant needs a new letter in both.
       */
      @JsonValue
      public fun getValue(): String = when (this) {
          AUTO -> "A"
          UP -> "B"
          DOWN -> "C"
          LEFT -> "D"
          RIGHT -> "E"
      }

      companion object {
        /**
         * An unknown code throws IllegalArgumentException, so a document carrying a newer
         * direction fails to deserialize and is not given a default.
         */
        @JsonCreator
        @JvmStatic
        public fun fromValue(value: String): AnimationDirection = when (value) {
            "A" -> AUTO
            "B" -> UP
            "C" -> DOWN
            "D" -> LEFT
            "E" -> RIGHT
            else -> throw IllegalArgumentException("unknown AnimationDirection value: $value")
        }
      }
    }

    enum class AnimationTextUnit {
      CHARACTER,
      WORD,
      LINE,
      PARAGRAPH,
      ELEMENT;

      /**
       * Same letter scheme as AnimationDirection. The codes only mean something within this enum,
       * so "A" here is CHARACTER, not AUTO.
       */
      @JsonValue
      public fun getValue(): String = when (this) {
          CHARACTER -> "A"
          WORD -> "B"
          LINE -> "C"
          PARAGRAPH -> "D"
          ELEMENT -> "E"
      }

      companion object {
        @JsonCreator
        @JvmStatic
        public fun fromValue(value: String): AnimationTextUnit = when (value) {
            "A" -> CHARACTER
            "B" -> WORD
            "C" -> LINE
            "D" -> PARAGRAPH
            "E" -> ELEMENT
            else -> throw IllegalArgumentException("unknown AnimationTextUnit value: $value")
        }
      }
    }

    enum class AnimationTimingMode {
      EXACT,
      TEXT_ATTRIBUTE;

      /**
       * Only "A" and "B" are valid. Any other code makes fromValue throw.
       */
      @JsonValue
      public fun getValue(): String = when (this) {
          EXACT -> "A"
          TEXT_ATTRIBUTE -> "B"
      }

      companion object {
        @JsonCreator
        @JvmStatic
        public fun fromValue(value: String): AnimationTimingMode = when (value) {
            "A" -> EXACT
            "B" -> TEXT_ATTRIBUTE
            else -> throw IllegalArgumentException("unknown AnimationTimingMode value: $value")
        }
      }
    }
  }

  /**
   * Key "B" is skipped between durationUs ("A") and mask ("C"). Do not reuse it for a different
   * field.
   */
  @ConsistentCopyVisibility
  data class AnimationIntroProto private constructor(
      @get:JsonProperty(value = "A") val durationUs: Double?,
      @get:JsonProperty(value = "C") val mask: AnimationMaskProto?
  ) {
    fun copySafe(
        durationUs: Double? = this.durationUs,
        mask: AnimationMaskProto? = this.mask
    ): AnimationIntroProto = copy(durationUs, mask)

    companion object {
      // Both fields are nullable, so {} deserializes to an intro with no duration and no mask.
      @JsonCreator
      @JvmStatic
      fun fromJson(
          @JsonProperty(value = "A") durationUs: Double?,
          @JsonProperty(value = "C") mask: AnimationMaskProto?
      ): AnimationIntroProto = AnimationIntroProto(durationUs, mask)

      operator fun invoke(
          durationUs: Double? = null,
          mask: AnimationMaskProto? = null
      ): AnimationIntroProto = AnimationIntroProto(durationUs, mask)
    }
  }
}
