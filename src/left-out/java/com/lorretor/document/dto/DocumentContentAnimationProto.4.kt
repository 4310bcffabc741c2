package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

@Suppress("ClassName", "unused")
class DocumentContentAnimationProto {
  @ConsistentCopyVisibility
  data class RotateRepeatingAnimationProto private constructor(
      /**
       * The intensity of the rotation.
       */
      @get:JsonProperty("A")
      val intensity: Double,
      /**
       * The direction of rotation.
       */
      @get:JsonProperty("B")
      val direction: RotateRepeatingAnimationDirection
  ) {
    /**
     * Stands in for the generated copy, which the private constructor and ConsistentCopyVisibility
     * keep private; unspecified fields keep their current values.
     */
    fun copySafe(
        intensity: Double = this.intensity,
        direction: RotateRepeatingAnimationDirection = this.direction
    ): RotateRepeatingAnimationProto = copy(intensity, direction)

    companion object {
      // Jackson builds instances through this factory because the constructor is private; both "A"
      // and "B" are expected in the JSON.
      @JvmStatic
      @JsonCreator
      fun fromJson(
          @JsonProperty("A") intensity: Double,
          @JsonProperty("B") direction: RotateRepeatingAnimationDirection
      ): RotateRepeatingAnimationProto = RotateRepeatingAnimationProto(intensity, direction)

      operator fun invoke(
          intensity: Double,
          direction: RotateRepeatingAnimationDirection
      ): RotateRepeatingAnimationProto = RotateRepeatingAnimationProto(intensity, direction)
    }

    enum class RotateRepeatingAnimationDirection {
      CLOCKWISE,

      ANTICLOCKWISE;

      /**
       * Directions serialize as the short codes "A" and "B", not as the enum names; renaming a
       * constant keeps the wire format, but changing a code breaks stored documents.
       */
      @get:JsonValue
      val value: String
        get() = when (this) {
          CLOCKWISE -> "A"
          ANTICLOCKWISE -> "B"
        }

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): RotateRepeatingAnimationDirection {
          // Any string other than "A" or "B" throws IllegalArgumentException, so an unrecognised
          // direction fails the whole enclosing deserialization instead of falling back to a
          // default.
          return when (value) {
            "A" -> CLOCKWISE
            "B" -> ANTICLOCKWISE
            else -> throw IllegalArgumentException("unknown RotateRepeatingAnimationDirection value: $value")
          }
        }
      }
    }
  }

  /**
   * Unlike the rotate and wiggle classes, this one has a public constructor and copy, and Jackson
   * calls the constructor directly.
   */
  data class FlickerRepeatingAnimationProto @JsonCreator constructor(
      /**
       * The intensity of the flicker.
       */
      @JsonProperty("A")
      val intensity: Double
  )

  data class PulseRepeatingAnimationProto @JsonCreator constructor(
      /**
       * The intensity of the pulse.
       */
      @JsonProperty("A")
      val intensity: Double
  )

  @ConsistentCopyVisibility
  data class WiggleRepeatingAnimationProto private constructor(
      /**
       * The intensity of the wiggle.
       */
      @get:JsonProperty("A")
      val intensity: Double
  ) {
    fun copySafe(
        intensity: Double = this.intensity
    ): WiggleRepeatingAnimationProto = copy(intensity)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
          @JsonProperty("A") intensity: Double
      ): WiggleRepeatingAnimationProto = WiggleRepeatingAnimationProto(intensity)

      operator fun invoke(
          intensity: Double
      ): WiggleRepeatingAnimationProto = WiggleRepeatingAnimationProto(intensity)
    }
  }

  @ConsistentCopyVisibility
  data class RepeatingAnimationsProto private constructor(
      /**
       * The rotate repeating animation.
       */
      @get:JsonProperty("A")
      val rotate: RotateRepeatingAnimationProto?,
      /**
       * The flicker repeating animation.
       */
      @get:JsonProperty("B")
      val flicker: FlickerRepeatingAnimationProto?,
      /**
       * The pulse repeating animation.
       */
      @get:JsonProperty("C")
      val pulse: PulseRepeatingAnimationProto?,
      /**
       * The wiggle repeating animation.
       */
      @get:JsonProperty("D")
      val wiggle: WiggleRepeatingAnimationProto?
  ) {
    fun copySafe(
        rotate: RotateRepeatingAnimationProto? = this.rotate,
        flicker: FlickerRepeatingAnimationProto? = this.flicker,
        pulse: PulseRepeatingAnimationProto? = this.pulse,
        wiggle: WiggleRepeatingAnimationProto? = this.wiggle
    ): RepeatingAnimationsProto = copy(rotate, flicker, pulse, wiggle)

    companion object {
      // Any of the four keys may be absent or null, so an object with no repeating animation at
      // all deserializes as all nulls.
      @JvmStatic
      @JsonCreator
      fun fromJson(
          @JsonProperty("A") rotate: RotateRepeatingAnimationProto?,
          @JsonProperty("B") flicker: FlickerRepeatingAnimationProto?,
          @JsonProperty("C") pulse: PulseRepeatingAnimationProto?,
          @JsonProperty("D") wiggle: WiggleRepeatingAnimationProto?
      ): RepeatingAnimationsProto = RepeatingAnimationsProto(rotate, flicker, pulse, wiggle)

      // Every argument defaults to null, so callers set only the animations they use; the private
      // constructor keeps this and fromJson as the only ways in.
      operator fun invoke(
          rotate: RotateRepeatingAnimationProto? = null,
          flicker: FlickerRepeatingAnimationProto? = null,
          pulse: PulseRepeatingAnimationProto? = null,
          wiggle: WiggleRepeatingAnimationProto? = null
      ): RepeatingAnimationsProto = RepeatingAnimationsProto(rotate, flicker, pulse, wiggle)
    }
  }
}
