/*
 * Defines immutable, Jackson-mapped data objects that describe how document content animates. They
 * cover a one-off animation config with intro, outro and motion path, repeating effects (rotate,
 * flicker, pulse, wiggle), and a sealed element-animation type. Each data class hides its
 * constructor, so instances come only from an `invoke` factory in Kotlin code or a `fromJson`
 * creator during deserialization, and edits go through `copySafe`. On the wire every property and
 * enum uses a short letter key. Writing uses the `@get:JsonProperty` or `@JsonValue` side and
 * reading uses the `@JsonProperty` creator parameters or `fromValue`, so both sides must change
 * together.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Holds no state of its own and only groups the nested types; the suppression silences naming and
 * unused-symbol warnings for them.
 */
@Suppress("ClassName", "unused")
class DocumentContentAnimationProto {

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
     * Each parameter defaults to the current value, so callers name only what changes:
     * `copySafe(scale = 2.0)` returns a new config with the other eight fields unchanged, while
     * passing `null` explicitly clears a field.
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
      // Jackson calls this when reading, binding each letter key to the parameter with the same
      // letter. An unrecognised enum code in "C", "D" or "J" makes that enum's `fromValue` throw,
      // so the whole config fails to read.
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

      // Lets Kotlin code write `AnimationConfigProto(...)` despite the private constructor; with
      // every argument defaulting to null, `AnimationConfigProto()` gives a config with all fields
      // unset.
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

    /**
     * Maps each direction to a letter code and back, for example LEFT is written as "D" and "D"
     * reads back as LEFT. The codes come from the `when` branches, not from ordinals, so
     * reordering constants keeps the stored form, but changing a letter changes what existing data
     * decodes to.
     */
    enum class AnimationDirection {
      AUTO,
      UP,
      DOWN,
      LEFT,
      RIGHT;

      /**
       * The `when` is exhaustive over the enum, so adding a constant without a code here stops
       * compilation instead of writing an unmapped value.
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
         * Matching is exact and case-sensitive, so "a", "" or "F" all reach the `else` branch and
         * throw.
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

    /**
     * Uses the same scheme as AnimationDirection, running from CHARACTER as "A" to ELEMENT as "E";
     * the two `when` blocks must stay mirror images.
     */
    enum class AnimationTextUnit {
      CHARACTER,
      WORD,
      LINE,
      PARAGRAPH,
      ELEMENT;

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

    /**
     * Only two codes exist, "A" for EXACT and "B" for TEXT_ATTRIBUTE; any other string throws on
     * read.
     */
    enum class AnimationTimingMode {
      EXACT,
      TEXT_ATTRIBUTE;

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
   * Both fields are nullable and keyed "A" and "C"; the same mask type is shared with
   * AnimationOutroProto.
   */
  @ConsistentCopyVisibility
  data class AnimationIntroProto private constructor(
      @get:JsonProperty(value = "A") val durationUs: Double?,
      @get:JsonProperty(value = "C") val mask: AnimationMaskProto?
  ) {
    /**
     * Defaults each argument to the current value, so `copySafe(mask = null)` removes the mask and
     * keeps the duration.
     */
    fun copySafe(
        durationUs: Double? = this.durationUs,
        mask: AnimationMaskProto? = this.mask
    ): AnimationIntroProto = copy(durationUs, mask)

    companion object {
      // Missing keys become null, since neither parameter is required.
      @JsonCreator
      @JvmStatic
      fun fromJson(
          @JsonProperty(value = "A") durationUs: Double?,
          @JsonProperty(value = "C") mask: AnimationMaskProto?
      ): AnimationIntroProto = AnimationIntroProto(durationUs, mask)

      // With both defaults null, `AnimationIntroProto()` yields an intro with neither duration nor
      // mask.
      operator fun invoke(
          durationUs: Double? = null,
          mask: AnimationMaskProto? = null
      ): AnimationIntroProto = AnimationIntroProto(durationUs, mask)
    }
  }


  /**
   * Has no properties of its own and only hosts the Trigger and Consequence enums.
   */
  class AnimationSequenceStepProto {
    enum class Trigger (@get:JsonValue val value: String) {
      CLICK("B");

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): Trigger = when (value) {
          "B" -> CLICK
          else -> throw IllegalArgumentException("unknown Trigger value: $value")
        }
      }
    }

    /**
     * Like Trigger, it has a single constant coded "B"; every other string throws on read.
     */
    enum class Consequence (@get:JsonValue val value: String) {
      ANIMATE_IN("B");

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): Consequence = when (value) {
          "B" -> ANIMATE_IN
          else -> throw IllegalArgumentException("unknown Consequence value: $value")
        }
      }
    }
  }

  /**
   * The three integer lists are non-null after construction because both factories fall back to an
   * empty list. `easing` and `orientToPath` are non-nullable, while `durationUs` is a nullable
   * Long rather than the Double used by intro and outro.
   */
  data class AnimationPathProto private constructor (
      @get:JsonProperty("A")
      val dxs: List<Int>,
      @get:JsonProperty("B")
      val dys: List<Int>,
      @get:JsonProperty("C")
      val dts: List<Int>,
      @get:JsonProperty("D")
      val easing: AnimationPathEasing,
      @get:JsonProperty("E")
      val durationUs: Long?,
      @get:JsonProperty("F")
      val orientToPath: Boolean,
  ) {

    /**
     * Codes run from "B" for TIMED to "F" for EASE_BOTH; as with Trigger, the letter sits in the
     * constructor and `fromValue` repeats it.
     */
    enum class AnimationPathEasing (@get:JsonValue val value: String) {
      TIMED("B"),
      LINEAR("C"),
      EASE_IN("D"),
      EASE_OUT("E"),
      EASE_BOTH("F");

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): AnimationPathEasing = when (value) {
          "B" -> TIMED
          "C" -> LINEAR
          "D" -> EASE_IN
          "E" -> EASE_OUT
          "F" -> EASE_BOTH
          else -> throw IllegalArgumentException("unknown AnimationPathEasing value: $value")
        }
      }
    }

    companion object {
      /**
       * `easing` has no default and must always be given. For example `AnimationPathProto(easing =
       * AnimationPathEasing.LINEAR)` yields three empty lists, a null duration and orientToPath
       * false.
       */
      operator fun invoke(
          dxs: List<Int> = emptyList(),
          dys: List<Int> = emptyList(),
          dts: List<Int> = emptyList(),
          easing: AnimationPathEasing,
          durationUs: Long? = null,
          orientToPath: Boolean = false
      ) = AnimationPathProto(dxs, dys, dts, easing, durationUs, orientToPath)

      /**
       * The list parameters accept null and are coalesced, so an absent or null "A", "B" or "C" is
       * stored as an empty list, matching what `invoke` produces.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
          @JsonProperty("A") dxs: List<Int>?,
          @JsonProperty("B") dys: List<Int>?,
          @JsonProperty("C") dts: List<Int>?,
          @JsonProperty("D") easing: AnimationPathEasing,
          @JsonProperty("E") durationUs: Long?,
          @JsonProperty("F") orientToPath: Boolean
      ) = AnimationPathProto(
          dxs ?: emptyList(), dys ?: emptyList(), dts ?: emptyList(), easing, durationUs,
          orientToPath
      )
    }

    /**
     * Unlike most `copySafe` methods in this file, no parameter has a default, so every call must
     * pass all six values, including the unchanged ones.
     */
    fun copySafe(
        dxs: List<Int>,
        dys: List<Int>,
        dts: List<Int>,
        easing: AnimationPathEasing,
        durationUs: Long?,
        orientToPath: Boolean
    ): AnimationPathProto = copy(
        dxs = dxs,
        dys = dys,
        dts = dts,
        easing = easing,
        durationUs = durationUs,
        orientToPath = orientToPath
    )
  }

  /**
   * Mirrors AnimationIntroProto and adds a nullable `reverse` flag under "B"; the mask stays under
   * "C" as in the intro.
   */
  data class AnimationOutroProto private constructor (
      @get:JsonProperty("A") val durationUs: Double?,
      @get:JsonProperty("C") val mask: AnimationMaskProto?,
      @get:JsonProperty("B") val reverse: Boolean?
  ) {
    companion object {
      /**
       * Every argument defaults to null, so `AnimationOutroProto()` describes an outro with no
       * duration, mask or reverse setting.
       */
      operator fun invoke(
          durationUs: Double? = null,
          mask: AnimationMaskProto? = null,
          reverse: Boolean? = null
      ) = AnimationOutroProto(
          durationUs,
          mask,
          reverse
      )

      /**
       * All three keys are optional on read and become null when absent.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
          @JsonProperty("A") durationUs: Double?,
          @JsonProperty("C") mask: AnimationMaskProto?,
          @JsonProperty("B") reverse: Boolean?
      ) = AnimationOutroProto(durationUs, mask, reverse)
    }

    /**
     * All three values must be passed, since there are no defaults; passing null for one clears
     * it.
     */
    fun copySafe(
        durationUs: Double?,
        mask: AnimationMaskProto?,
        reverse: Boolean?
    ) = copy(
        durationUs = durationUs,
        mask = mask,
        reverse = reverse
    )
  }

  /**
   * Holds a single non-null `video` string under "A", and both factories require it.
   */
  data class AnimationMaskProto private constructor (
      @get:JsonProperty("A")
      val video: String
  ) {
    companion object {
      /**
       * Has no default, so a mask cannot be built without a video value.
       */
      operator fun invoke(video: String) = AnimationMaskProto(video)

      @JvmStatic
      @JsonCreator
      fun fromJson(
          @JsonProperty("A")
          video: String
      ) = AnimationMaskProto(video)
    }

    fun copySafe(video: String) =
        copy(
            video = video
        )
  }

  enum class PulseRepeatingAnimationDirection {

    IN,

    OUT,
    ;

    companion object {

      @JsonCreator
      @JvmStatic
      fun fromValue(value: String): PulseRepeatingAnimationDirection =
        when (value) {
          "A" -> IN
          "B" -> OUT
          else -> throw IllegalArgumentException(
            "unknown PulseRepeatingAnimationDirection value: $value")
        }
    }

    /**
     * Computed on every access by an exhaustive `when`, so a new constant needs a branch here and
     * in `fromValue`.
     */
    @get:JsonValue
    val value: String
      get() = when (this) {
        IN -> "A"
        OUT -> "B"
      }
  }

  /**
   * Both fields are non-nullable and neither factory has defaults, so intensity and direction must
   * always be supplied.
   */
  @Suppress("DataClassEquals")
  @ConsistentCopyVisibility
  data class PulseRepeatingAnimationProto private constructor(
    @get:JsonProperty("A") val intensity: Double,
    @get:JsonProperty("B") val direction: PulseRepeatingAnimationDirection,
  ) {

    /**
     * Defaults to the current values, so `copySafe(direction = OUT)` keeps the intensity.
     */
    fun copySafe(
      intensity: Double = this.intensity,
      direction: PulseRepeatingAnimationDirection = this.direction,
    ): PulseRepeatingAnimationProto = copy(intensity, direction)

    companion object {

      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A") intensity: Double,
        @JsonProperty("B") direction: PulseRepeatingAnimationDirection,
      ): PulseRepeatingAnimationProto {
        return PulseRepeatingAnimationProto(
        intensity = intensity,
        direction = direction,
      )
      }

      operator fun invoke(
        intensity: Double,
        direction: PulseRepeatingAnimationDirection,
      ): PulseRepeatingAnimationProto {
        return PulseRepeatingAnimationProto(
        intensity = intensity,
        direction = direction,
      )
      }
    }
  }

  /**
   * `randomise` defaults to false in `invoke`, but `fromJson` declares it without a default, so
   * the two entry points differ in what they require.
   */
  @Suppress("DataClassEquals")
  @ConsistentCopyVisibility
  data class FlickerRepeatingAnimationProto private constructor(
    @get:JsonProperty("A") val intensity: Double,
    @get:JsonProperty("B")
    val randomise: Boolean,
  ) {

    /**
     * Either field can be replaced alone, since both default to the current value.
     */
    fun copySafe(
      intensity: Double = this.intensity,
      randomise: Boolean = this.randomise,
    ): FlickerRepeatingAnimationProto = copy(intensity, randomise)

    companion object {

      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A") intensity: Double,
        @JsonProperty("B") randomise: Boolean,
      ): FlickerRepeatingAnimationProto {
      return FlickerRepeatingAnimationProto(
        intensity = intensity,
        randomise = randomise,
      )
      }

      operator fun invoke(
        intensity: Double,
        randomise: Boolean = false,
      ): FlickerRepeatingAnimationProto {
      return FlickerRepeatingAnimationProto(
        intensity = intensity,
        randomise = randomise,
      )
      }
    }
  }

  /**
   * Jackson writes and reads the subtype name as a property inside the same JSON object, under the
   * key string given here, and picks the subclass from that name.
   */
  @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "A?", include =
      JsonTypeInfo.As.PROPERTY)
  /**
   * Subtype names map "A" to NoneElementAnimationProto, "B" to SequencedElementAnimationProto and
   * "C" to IndependentElementAnimationProto; renaming a subclass keeps its code, but changing a
   * letter changes how stored data resolves.
   */
  @JsonSubTypes(
    JsonSubTypes.Type(name = "A", value = ElementAnimationProto.NoneElementAnimationProto::class),
    JsonSubTypes.Type(name = "B", value = ElementAnimationProto.SequencedElementAnimationProto::class),
    JsonSubTypes.Type(name = "C", value = ElementAnimationProto.IndependentElementAnimationProto::class)
  )
  sealed class ElementAnimationProto(@JsonIgnore val type: Type) {

    enum class Type {
      NONE,
      SEQUENCED,
      INDEPENDENT,
    }

    /**
     * Carries no fields, so its JSON holds only the subtype key.
     */
    object NoneElementAnimationProto : ElementAnimationProto(Type.NONE)

    /**
     * Requires an integer `animation`; `animationConfig` is optional and its fields are read
     * through AnimationConfigProto's own creator.
     */
    @Suppress("DataClassEquals")
    @ConsistentCopyVisibility
    data class SequencedElementAnimationProto private constructor(
      @get:JsonProperty("A") val animation: Int,
      @get:JsonProperty("B") val animationConfig: AnimationConfigProto?,
    ) : ElementAnimationProto(Type.SEQUENCED) {

      /**
       * Defaults to the current values, so `copySafe(animationConfig = null)` drops the config and
       * keeps the animation id.
       */
      fun copySafe(
        animation: Int = this.animation,
        animationConfig: AnimationConfigProto? = this.animationConfig,
      ): SequencedElementAnimationProto = copy(animation, animationConfig)

      companion object {

        @JsonCreator
        @JvmStatic
        fun fromJson(
          @JsonProperty("A") animation: Int,
          @JsonProperty("B") animationConfig: AnimationConfigProto?,
        ): SequencedElementAnimationProto {
          return SequencedElementAnimationProto(
            animation = animation,
            animationConfig = animationConfig,
          )
        }

        operator fun invoke(
          animation: Int,
          animationConfig: AnimationConfigProto? = null,
        ): SequencedElementAnimationProto {
          return SequencedElementAnimationProto(
            animation = animation,
            animationConfig = animationConfig,
          )
        }
      }
    }

    /**
     * Has the same shape as the sequenced variant and differs only in its Type and subtype name.
     * Each data class generates its own `equals`, which checks for its own class, so the two
     * variants never compare equal even when their fields match.
     */
    @Suppress("DataClassEquals")
    @ConsistentCopyVisibility
    data class IndependentElementAnimationProto private constructor(
      @get:JsonProperty("A") val animation: Int,
      @get:JsonProperty("B") val animationConfig: AnimationConfigProto?,
    ) : ElementAnimationProto(Type.INDEPENDENT) {

      fun copySafe(
        animation: Int = this.animation,
        animationConfig: AnimationConfigProto? = this.animationConfig,
      ): IndependentElementAnimationProto = copy(animation, animationConfig)

      companion object {

        @JsonCreator
        @JvmStatic
        fun fromJson(
          @JsonProperty("A") animation: Int,
          @JsonProperty("B") animationConfig: AnimationConfigProto?,
        ): IndependentElementAnimationProto {
          return IndependentElementAnimationProto(
            animation = animation,
            animationConfig = animationConfig,
          )
        }

        operator fun invoke(
          animation: Int,
          animationConfig: AnimationConfigProto? = null,
        ): IndependentElementAnimationProto {
          return IndependentElementAnimationProto(
            animation = animation,
            animationConfig = animationConfig,
          )
        }
      }
    }
  }

  /**
   * Both the intensity and the direction are required by both factories.
   */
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
    fun copySafe(
        intensity: Double = this.intensity,
        direction: RotateRepeatingAnimationDirection = this.direction
    ): RotateRepeatingAnimationProto = copy(intensity, direction)

    companion object {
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

    /**
     * CLOCKWISE is coded "A" and ANTICLOCKWISE "B"; the getter and `fromValue` must stay mirror
     * images.
     */
    enum class RotateRepeatingAnimationDirection {
      CLOCKWISE,

      ANTICLOCKWISE;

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
   * Wraps a single required intensity under "A".
   */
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

  /**
   * Groups the four repeating effects, each nullable and each under its own letter; an absent
   * effect is simply null.
   */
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
    /**
     * Each effect defaults to its current value, so `copySafe(pulse = null)` removes only the
     * pulse.
     */
    fun copySafe(
        rotate: RotateRepeatingAnimationProto? = this.rotate,
        flicker: FlickerRepeatingAnimationProto? = this.flicker,
        pulse: PulseRepeatingAnimationProto? = this.pulse,
        wiggle: WiggleRepeatingAnimationProto? = this.wiggle
    ): RepeatingAnimationsProto = copy(rotate, flicker, pulse, wiggle)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
          @JsonProperty("A") rotate: RotateRepeatingAnimationProto?,
          @JsonProperty("B") flicker: FlickerRepeatingAnimationProto?,
          @JsonProperty("C") pulse: PulseRepeatingAnimationProto?,
          @JsonProperty("D") wiggle: WiggleRepeatingAnimationProto?
      ): RepeatingAnimationsProto = RepeatingAnimationsProto(rotate, flicker, pulse, wiggle)

      // With every argument defaulting to null, `RepeatingAnimationsProto()` has no repeating
      // effect set.
      operator fun invoke(
          rotate: RotateRepeatingAnimationProto? = null,
          flicker: FlickerRepeatingAnimationProto? = null,
          pulse: PulseRepeatingAnimationProto? = null,
          wiggle: WiggleRepeatingAnimationProto? = null
      ): RepeatingAnimationsProto = RepeatingAnimationsProto(rotate, flicker, pulse, wiggle)
    }
  }
}
