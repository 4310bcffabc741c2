package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Java callers see the exact element types in signatures, without wildcard variance, because of
 * this annotation. The Jackson annotations below fix the JSON layout.
 */
@JvmSuppressWildcards
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.NAME, property = "A?")
@JsonSubTypes(
  JsonSubTypes.Type(value = Transition.CrossDissolveTransition::class, name = "a"),
  JsonSubTypes.Type(value = Transition.SlideTransition::class, name = "b"),
  JsonSubTypes.Type(value = Transition.WipeCircleTransition::class, name = "c"),
  JsonSubTypes.Type(value = Transition.WipeLineTransition::class, name = "d"),
  JsonSubTypes.Type(value = Transition.StackTransition::class, name = "e"),
  JsonSubTypes.Type(value = Transition.ChopTransition::class, name = "f"),
  JsonSubTypes.Type(value = Transition.FlowTransition::class, name = "g"),
  JsonSubTypes.Type(value = Transition.ColorWipeTransition::class, name = "h"),
  JsonSubTypes.Type(value = Transition.Reserved35Transition::class, name = "i"),
  JsonSubTypes.Type(value = Transition.Reserved36Transition::class, name = "j"),
  JsonSubTypes.Type(value = Transition.Reserved37Transition::class, name = "k"),
  JsonSubTypes.Type(value = Transition.Reserved38Transition::class, name = "l"),
  JsonSubTypes.Type(value = Transition.Reserved39Transition::class, name = "m"),
  JsonSubTypes.Type(value = Transition.Reserved40Transition::class, name = "n"),
  JsonSubTypes.Type(value = Transition.Reserved41Transition::class, name = "o"),
  JsonSubTypes.Type(value = Transition.Reserved42Transition::class, name = "p"),
  JsonSubTypes.Type(value = Transition.Reserved43Transition::class, name = "q"),
  JsonSubTypes.Type(value = Transition.Reserved44Transition::class, name = "r"),
  JsonSubTypes.Type(value = Transition.Reserved45Transition::class, name = "s"),
  JsonSubTypes.Type(value = Transition.Reserved46Transition::class, name = "t")
)
/**
 * Base of all transitions. Each subclass passes its own fixed Type constant and exposes style
 * under "A" and durationUs under "B". durationUs is not range-checked anywhere, so zero or
 * negative values pass through unchanged.
 */
sealed class Transition(
  @field:JsonIgnore val type: Type,
  open val style: String?,
  open val durationUs: Long
) {
  // One constant per subclass, in the same order as the subtype list. Each subclass hardcodes its
  // constant, so deserialization never reads this value.
  enum class Type {
    CROSS_DISSOLVE,
    SLIDE,
    WIPE_CIRCLE,
    WIPE_LINE,
    STACK,
    CHOP,
    FLOW,
    COLOR_WIPE,
    /**
     * The RESERVED constants pair one to one with the ReservedNNTransition classes below. Those
     * classes map to the subtype names "i" to "t".
     */
    RESERVED_35,
    RESERVED_36,
    RESERVED_37,
    RESERVED_38,
    RESERVED_39,
    RESERVED_40,
    RESERVED_41,
    RESERVED_42,
    RESERVED_43,
    RESERVED_44,
    RESERVED_45,
    RESERVED_46
  }

  // This makes the generated copy() as private as the constructor. Outside this file, copySafe is
  // then the only way to copy an instance, and invoke or fromJson are the only ways to build one.
  @ConsistentCopyVisibility
  data class CrossDissolveTransition private constructor(
    @get:JsonProperty("A") override val style: String?,
    @get:JsonProperty("B") override val durationUs: Long
  ) : Transition(type = Type.CROSS_DISSOLVE, style = style, durationUs = durationUs) {
    /**
     * Facilitates copying the DTO, with default parameters.
     */
    fun copySafe(
      style: String? = this.style,
      durationUs: Long = this.durationUs
    ): CrossDissolveTransition = CrossDissolveTransition(
      style = style,
      durationUs = durationUs
    )

    /**
     * fromJson is the Jackson entry point and invoke is the Kotlin one. Both forward their
     * arguments unchanged, so neither adds any check.
     */
    companion object {
      /**
       * Constructs a [CrossDissolveTransition] instance from JSON.
       * This is identical to a regular constructor, but with a [JsonCreator] annotation.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") style: String?,
        @JsonProperty("B") durationUs: Long
      ): CrossDissolveTransition = CrossDissolveTransition(
        style = style,
        durationUs = durationUs
      )

      /**
       * Constructs a [CrossDissolveTransition] instance, with default parameters.
       */
      operator fun invoke(
        style: String? = null,
        durationUs: Long
      ): CrossDissolveTransition = CrossDissolveTransition(
        style = style,
        durationUs = durationUs
      )
    }
  }

  // Slide carries a direction under "a" in addition to the shared "A" and "B" fields.
  @ConsistentCopyVisibility
  data class SlideTransition private constructor(
    @get:JsonProperty("A") override val style: String?,
    @get:JsonProperty("B") override val durationUs: Long,
    @get:JsonProperty("a") val direction: SlideTransitionDirection
  ) : Transition(type = Type.SLIDE, style = style, durationUs = durationUs) {
    enum class SlideTransitionDirection(@get:JsonValue val value: String) {
      UP("A"),
      LEFT("B"),
      DOWN("C"),
      RIGHT("D");

      /**
       * fromValue must stay the exact inverse of the codes above. Matching is exact and
       * case-sensitive, so "a" is rejected.
       */
      companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(`value`: String): SlideTransitionDirection = when (value) {
          "A" -> UP
          "B" -> LEFT
          "C" -> DOWN
          "D" -> RIGHT
          else -> throw IllegalArgumentException("unknown SlideTransitionDirection value: $value")
        }
      }
    }

    /**
     * Facilitates copying the DTO, with default parameters.
     */
    fun copySafe(
      style: String? = this.style,
      durationUs: Long = this.durationUs,
      direction: SlideTransitionDirection = this.direction
    ): SlideTransition = SlideTransition(
      style = style,
      durationUs = durationUs,
      direction = direction
    )

    /**
     * The direction parameter is non-null in both factories, so every SlideTransition has a
     * direction.
     */
    companion object {
      /**
       * Constructs a [SlideTransition] instance from JSON.
       * This is identical to a regular constructor, but with a [JsonCreator] annotation.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") style: String?,
        @JsonProperty("B") durationUs: Long,
        @JsonProperty("a") direction: SlideTransitionDirection
      ): SlideTransition = SlideTransition(
        style = style,
        durationUs = durationUs,
        direction = direction
      )

      /**
       * Constructs a [SlideTransition] instance, with default parameters.
       */
      operator fun invoke(
        style: String? = null,
        durationUs: Long,
        direction: SlideTransitionDirection
      ): SlideTransition = SlideTransition(
        style = style,
        durationUs = durationUs,
        direction = direction
      )
    }
  }

  // Wipe circle carries only two possible directions under "a".
  @ConsistentCopyVisibility
  data class WipeCircleTransition private constructor(
    @get:JsonProperty("A") override val style: String?,
    @get:JsonProperty("B") override val durationUs: Long,
    @get:JsonProperty("a") val direction: WipeCircleTransitionDirection
  ) : Transition(type = Type.WIPE_CIRCLE, style = style, durationUs = durationUs) {
    /**
     * The codes "A" and "B" reuse letters from other direction enums. Each enum decodes only its
     * own field, so the reuse does not clash.
     */
    enum class WipeCircleTransitionDirection(@get:JsonValue val value: String) {
      INWARDS("A"),
      OUTWARDS("B");

      /**
       * An unmatched code throws here, for example "C", which is valid for other directions but
       * not this one.
       */
      companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(`value`: String): WipeCircleTransitionDirection = when (value) {
          "A" -> INWARDS
          "B" -> OUTWARDS
          else -> throw IllegalArgumentException("unknown WipeCircleTransitionDirection value: $value")
        }
      }
    }

    /**
     * Facilitates copying the DTO, with default parameters.
     */
    fun copySafe(
      style: String? = this.style,
      durationUs: Long = this.durationUs,
      direction: WipeCircleTransitionDirection = this.direction
    ): WipeCircleTransition = WipeCircleTransition(
      style = style,
      durationUs = durationUs,
      direction = direction
    )

    /**
     * Both factories require a direction. Only style has a default.
     */
    companion object {
      /**
       * Constructs a [WipeCircleTransition] instance from JSON.
       * This is identical to a regular constructor, but with a [JsonCreator] annotation.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") style: String?,
        @JsonProperty("B") durationUs: Long,
        @JsonProperty("a") direction: WipeCircleTransitionDirection
      ): WipeCircleTransition = WipeCircleTransition(
        style = style,
        durationUs = durationUs,
        direction = direction
      )

      /**
       * Constructs a [WipeCircleTransition] instance, with default parameters.
       */
      operator fun invoke(
        style: String? = null,
        durationUs: Long,
        direction: WipeCircleTransitionDirection
      ): WipeCircleTransition = WipeCircleTransition(
        style = style,
        durationUs = durationUs,
        direction = direction
      )
    }
  }

  // Wipe line uses the same four codes as slide and stack, but through its own enum type.
  @ConsistentCopyVisibility
  data class WipeLineTransition private constructor(
    @get:JsonProperty("A") override val style: String?,
    @get:JsonProperty("B") override val durationUs: Long,
    @get:JsonProperty("a") val direction: WipeLineTransitionDirection
  ) : Transition(type = Type.WIPE_LINE, style = style, durationUs = durationUs) {
    enum class WipeLineTransitionDirection(@get:JsonValue val value: String) {
      UP("A"),
      LEFT("B"),
      DOWN("C"),
      RIGHT("D");

      /**
       * fromValue must mirror the codes above exactly. Anything else throws
       * IllegalArgumentException.
       */
      companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(`value`: String): WipeLineTransitionDirection = when (value) {
          "A" -> UP
          "B" -> LEFT
          "C" -> DOWN
          "D" -> RIGHT
          else -> throw IllegalArgumentException("unknown WipeLineTransitionDirection value: $value")
        }
      }
    }

    /**
     * Facilitates copying the DTO, with default parameters.
     */
    fun copySafe(
      style: String? = this.style,
      durationUs: Long = this.durationUs,
      direction: WipeLineTransitionDirection = this.direction
    ): WipeLineTransition = WipeLineTransition(
      style = style,
      durationUs = durationUs,
      direction = direction
    )

    /**
     * Both factories forward to the private constructor without validation.
     */
    companion object {
      /**
       * Constructs a [WipeLineTransition] instance from JSON.
       * This is identical to a regular constructor, but with a [JsonCreator] annotation.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") style: String?,
        @JsonProperty("B") durationUs: Long,
        @JsonProperty("a") direction: WipeLineTransitionDirection
      ): WipeLineTransition = WipeLineTransition(
        style = style,
        durationUs = durationUs,
        direction = direction
      )

      /**
       * Constructs a [WipeLineTransition] instance, with default parameters.
       */
      operator fun invoke(
        style: String? = null,
        durationUs: Long,
        direction: WipeLineTransitionDirection
      ): WipeLineTransition = WipeLineTransition(
        style = style,
        durationUs = durationUs,
        direction = direction
      )
    }
  }

  // Stack carries a direction under "a" with the same code set as slide.
  @ConsistentCopyVisibility
  data class StackTransition private constructor(
    @get:JsonProperty("A") override val style: String?,
    @get:JsonProperty("B") override val durationUs: Long,
    @get:JsonProperty("a") val direction: StackTransitionDirection
  ) : Transition(type = Type.STACK, style = style, durationUs = durationUs) {
    /**
     * The codes "A" to "D" are the wire format. Keep them stable for stored JSON.
     */
    enum class StackTransitionDirection(@get:JsonValue val value: String) {
      UP("A"),
      LEFT("B"),
      DOWN("C"),
      RIGHT("D");

      /**
       * fromValue matches case-sensitively, and an unknown code fails the whole object.
       */
      companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(`value`: String): StackTransitionDirection = when (value) {
          "A" -> UP
          "B" -> LEFT
          "C" -> DOWN
          "D" -> RIGHT
          else -> throw IllegalArgumentException("unknown StackTransitionDirection value: $value")
        }
      }
    }

    /**
     * Facilitates copying the DTO, with default parameters.
     */
    fun copySafe(
      style: String? = this.style,
      durationUs: Long = this.durationUs,
      direction: StackTransitionDirection = this.direction
    ): StackTransition = StackTransition(
      style = style,
      durationUs = durationUs,
      direction = direction
    )

    /**
     * Both factories require a direction. Only style defaults to null in invoke.
     */
    companion object {
      /**
       * Constructs a [StackTransition] instance from JSON.
       * This is identical to a regular constructor, but with a [JsonCreator] annotation.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") style: String?,
        @JsonProperty("B") durationUs: Long,
        @JsonProperty("a") direction: StackTransitionDirection
      ): StackTransition = StackTransition(
        style = style,
        durationUs = durationUs,
        direction = direction
      )

      /**
       * Constructs a [StackTransition] instance, with default parameters.
       */
      operator fun invoke(
        style: String? = null,
        durationUs: Long,
        direction: StackTransitionDirection
      ): StackTransition = StackTransition(
        style = style,
        durationUs = durationUs,
        direction = direction
      )
    }
  }

  // Chop is the only subclass with two extra fields: origin under "a" and direction under "b".
  // Swapping those JSON names would silently decode each value into the wrong field, since both
  // use the codes "A" and "B".
  @ConsistentCopyVisibility
  data class ChopTransition private constructor(
    @get:JsonProperty("A") override val style: String?,
    @get:JsonProperty("B") override val durationUs: Long,
    @get:JsonProperty("a") val origin: ChopTransitionOrigin,
    @get:JsonProperty("b") val direction: ChopTransitionDirection
  ) : Transition(type = Type.CHOP, style = style, durationUs = durationUs) {
    enum class ChopTransitionOrigin(@get:JsonValue val value: String) {
      TOP_LEFT("A"),
      TOP_RIGHT("B"),
      BOTTOM_LEFT("C"),
      BOTTOM_RIGHT("D");

      /**
       * fromValue must map each code back to the same corner it was written for. An unknown code
       * throws.
       */
      companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(`value`: String): ChopTransitionOrigin = when (value) {
          "A" -> TOP_LEFT
          "B" -> TOP_RIGHT
          "C" -> BOTTOM_LEFT
          "D" -> BOTTOM_RIGHT
          else -> throw IllegalArgumentException("unknown ChopTransitionOrigin value: $value")
        }
      }
    }

    /**
     * Only two rotation directions exist, encoded as "A" and "B".
     */
    enum class ChopTransitionDirection(@get:JsonValue val value: String) {
      CLOCKWISE("A"),
      ANTICLOCKWISE("B");

      companion object {
        /**
         * Written as an if chain rather than a when, with the same effect: exact, case-sensitive
         * matching.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(`value`: String): ChopTransitionDirection {
          if (value == "A") {
            return CLOCKWISE
          }
          if (value == "B") {
            return ANTICLOCKWISE
          }
          // This is reached for any other string, including the codes "C" and "D" that are valid
          // for origin.
          throw IllegalArgumentException("unknown ChopTransitionDirection value: $value")
        }
      }
    }

    /**
     * Facilitates copying the DTO, with default parameters.
     */
    fun copySafe(
      style: String? = this.style,
      durationUs: Long = this.durationUs,
      origin: ChopTransitionOrigin = this.origin,
      direction: ChopTransitionDirection = this.direction
    ): ChopTransition = ChopTransition(
      style = style,
      durationUs = durationUs,
      origin = origin,
      direction = direction
    )

    /**
     * Both factories require origin and direction. Neither can be null.
     */
    companion object {
      /**
       * Constructs a [ChopTransition] instance from JSON.
       * This is identical to a regular constructor, but with a [JsonCreator] annotation.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") style: String?,
        @JsonProperty("B") durationUs: Long,
        @JsonProperty("a") origin: ChopTransitionOrigin,
        @JsonProperty("b") direction: ChopTransitionDirection
      ): ChopTransition = ChopTransition(
        style = style,
        durationUs = durationUs,
        origin = origin,
        direction = direction
      )

      /**
       * Constructs a [ChopTransition] instance, with default parameters.
       */
      operator fun invoke(
        style: String? = null,
        durationUs: Long,
        origin: ChopTransitionOrigin,
        direction: ChopTransitionDirection
      ): ChopTransition = ChopTransition(
        style = style,
        durationUs = durationUs,
        origin = origin,
        direction = direction
      )
    }
  }

  // Flow has no fields beyond the shared style and durationUs.
  @ConsistentCopyVisibility
  data class FlowTransition private constructor(
    @get:JsonProperty("A") override val style: String?,
    @get:JsonProperty("B") override val durationUs: Long
  ) : Transition(type = Type.FLOW, style = style, durationUs = durationUs) {
    /**
     * Facilitates copying the DTO, with default parameters.
     */
    fun copySafe(
      style: String? = this.style,
      durationUs: Long = this.durationUs
    ): FlowTransition = FlowTransition(
      style = style,
      durationUs = durationUs
    )

    /**
     * Both factories forward unchanged. durationUs is required in invoke, while style defaults to
     * null.
     */
    companion object {
      /**
       * Constructs a [FlowTransition] instance from JSON.
       * This is identical to a regular constructor, but with a [JsonCreator] annotation.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") style: String?,
        @JsonProperty("B") durationUs: Long
      ): FlowTransition = FlowTransition(
        style = style,
        durationUs = durationUs
      )

      /**
       * Constructs a [FlowTransition] instance, with default parameters.
       */
      operator fun invoke(
        style: String? = null,
        durationUs: Long
      ): FlowTransition = FlowTransition(
        style = style,
        durationUs = durationUs
      )
    }
  }

  // Color wipe has no fields beyond the shared style and durationUs.
  @ConsistentCopyVisibility
  data class ColorWipeTransition private constructor(
    @get:JsonProperty("A") override val style: String?,
    @get:JsonProperty("B") override val durationUs: Long
  ) : Transition(type = Type.COLOR_WIPE, style = style, durationUs = durationUs) {
    /**
     * Facilitates copying the DTO, with default parameters.
     */
    fun copySafe(
      style: String? = this.style,
      durationUs: Long = this.durationUs
    ): ColorWipeTransition = ColorWipeTransition(
      style = style,
      durationUs = durationUs
    )

    /**
     * The fromJson parameters must use the same names, "A" and "B", as the getters, or reading a
     * value back would not match what was written.
     */
    companion object {
      /**
       * Constructs a [ColorWipeTransition] instance from JSON.
       * This is identical to a regular constructor, but with a [JsonCreator] annotation.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") style: String?,
        @JsonProperty("B") durationUs: Long
      ): ColorWipeTransition = ColorWipeTransition(
        style = style,
        durationUs = durationUs
      )

      /**
       * Constructs a [ColorWipeTransition] instance, with default parameters.
       */
      operator fun invoke(
        style: String? = null,
        durationUs: Long
      ): ColorWipeTransition = ColorWipeTransition(
        style = style,
        durationUs = durationUs
      )
    }
  }

  // Reserved35 to Reserved46 carry only style and durationUs, under the subtype names "i" to "t".
  @ConsistentCopyVisibility
  data class Reserved35Transition private constructor(
    @get:JsonProperty("A") override val style: String?,
    @get:JsonProperty("B") override val durationUs: Long
  ) : Transition(type = Type.RESERVED_35, style = style, durationUs = durationUs) {
    /**
     * Facilitates copying the DTO, with default parameters.
     */
    fun copySafe(
      style: String? = this.style,
      durationUs: Long = this.durationUs
    ): Reserved35Transition = Reserved35Transition(
      style = style,
      durationUs = durationUs
    )

    /**
     * Same factory pair as the other subclasses. Neither factory adds defaults for durationUs.
     */
    companion object {
      /**
       * Constructs a [Reserved35Transition] instance from JSON.
       * This is identical to a regular constructor, but with a [JsonCreator] annotation.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") style: String?,
        @JsonProperty("B") durationUs: Long
      ): Reserved35Transition = Reserved35Transition(
        style = style,
        durationUs = durationUs
      )

      /**
       * Constructs a [Reserved35Transition] instance, with default parameters.
       */
      operator fun invoke(
        style: String? = null,
        durationUs: Long
      ): Reserved35Transition = Reserved35Transition(
        style = style,
        durationUs = durationUs
      )
    }
  }

  // Carries only the shared fields. Its subtype name is "j".
  @ConsistentCopyVisibility
  data class Reserved36Transition private constructor(
    @get:JsonProperty("A") override val style: String?,
    @get:JsonProperty("B") override val durationUs: Long
  ) : Transition(type = Type.RESERVED_36, style = style, durationUs = durationUs) {
    /**
     * Facilitates copying the DTO, with default parameters.
     */
    fun copySafe(
      style: String? = this.style,
      durationUs: Long = this.durationUs
    ): Reserved36Transition = Reserved36Transition(
      style = style,
      durationUs = durationUs
    )

    companion object {
      /**
       * Constructs a [Reserved36Transition] instance from JSON.
       * This is identical to a regular constructor, but with a [JsonCreator] annotation.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") style: String?,
        @JsonProperty("B") durationUs: Long
      ): Reserved36Transition = Reserved36Transition(
        style = style,
        durationUs = durationUs
      )

      /**
       * Constructs a [Reserved36Transition] instance, with default parameters.
       */
      operator fun invoke(
        style: String? = null,
        durationUs: Long
      ): Reserved36Transition = Reserved36Transition(
        style = style,
        durationUs = durationUs
      )
    }
  }

  // Carries only the shared fields. Its subtype name is "k".
  @ConsistentCopyVisibility
  data class Reserved37Transition private constructor(
    @get:JsonProperty("A") override val style: String?,
    @get:JsonProperty("B") override val durationUs: Long
  ) : Transition(type = Type.RESERVED_37, style = style, durationUs = durationUs) {
    /**
     * Facilitates copying the DTO, with default parameters.
     */
    fun copySafe(
      style: String? = this.style,
      durationUs: Long = this.durationUs
    ): Reserved37Transition = Reserved37Transition(
      style = style,
      durationUs = durationUs
    )

    companion object {
      /**
       * Constructs a [Reserved37Transition] instance from JSON.
       * This is identical to a regular constructor, but with a [JsonCreator] annotation.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") style: String?,
        @JsonProperty("B") durationUs: Long
      ): Reserved37Transition = Reserved37Transition(
        style = style,
        durationUs = durationUs
      )

      /**
       * Constructs a [Reserved37Transition] instance, with default parameters.
       */
      operator fun invoke(
        style: String? = null,
        durationUs: Long
      ): Reserved37Transition = Reserved37Transition(
        style = style,
        durationUs = durationUs
      )
    }
  }

  // Carries only the shared fields. Its subtype name is "l".
  @ConsistentCopyVisibility
  data class Reserved38Transition private constructor(
    @get:JsonProperty("A") override val style: String?,
    @get:JsonProperty("B") override val durationUs: Long
  ) : Transition(type = Type.RESERVED_38, style = style, durationUs = durationUs) {
    /**
     * Facilitates copying the DTO, with default parameters.
     */
    fun copySafe(
      style: String? = this.style,
      durationUs: Long = this.durationUs
    ): Reserved38Transition = Reserved38Transition(
      style = style,
      durationUs = durationUs
    )

    companion object {
      /**
       * Constructs a [Reserved38Transition] instance from JSON.
       * This is identical to a regular constructor, but with a [JsonCreator] annotation.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") style: String?,
        @JsonProperty("B") durationUs: Long
      ): Reserved38Transition = Reserved38Transition(
        style = style,
        durationUs = durationUs
      )

      /**
       * Constructs a [Reserved38Transition] instance, with default parameters.
       */
      operator fun invoke(
        style: String? = null,
        durationUs: Long
      ): Reserved38Transition = Reserved38Transition(
        style = style,
        durationUs = durationUs
      )
    }
  }

  // Carries only the shared fields. Its subtype name is "m".
  @ConsistentCopyVisibility
  data class Reserved39Transition private constructor(
    @get:JsonProperty("A") override val style: String?,
    @get:JsonProperty("B") override val durationUs: Long
  ) : Transition(type = Type.RESERVED_39, style = style, durationUs = durationUs) {
    /**
     * Facilitates copying the DTO, with default parameters.
     */
    fun copySafe(
      style: String? = this.style,
      durationUs: Long = this.durationUs
    ): Reserved39Transition = Reserved39Transition(
      style = style,
      durationUs = durationUs
    )

    companion object {
      /**
       * Constructs a [Reserved39Transition] instance from JSON.
       * This is identical to a regular constructor, but with a [JsonCreator] annotation.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") style: String?,
        @JsonProperty("B") durationUs: Long
      ): Reserved39Transition = Reserved39Transition(
        style = style,
        durationUs = durationUs
      )

      /**
       * Constructs a [Reserved39Transition] instance, with default parameters.
       */
      operator fun invoke(
        style: String? = null,
        durationUs: Long
      ): Reserved39Transition = Reserved39Transition(
        style = style,
        durationUs = durationUs
      )
    }
  }

  // Carries only the shared fields. Its subtype name is "n".
  @ConsistentCopyVisibility
  data class Reserved40Transition private constructor(
    @get:JsonProperty("A") override val style: String?,
    @get:JsonProperty("B") override val durationUs: Long
  ) : Transition(type = Type.RESERVED_40, style = style, durationUs = durationUs) {
    /**
     * Facilitates copying the DTO, with default parameters.
     */
    fun copySafe(
      style: String? = this.style,
      durationUs: Long = this.durationUs
    ): Reserved40Transition = Reserved40Transition(
      style = style,
      durationUs = durationUs
    )

    companion object {
      /**
       * Constructs a [Reserved40Transition] instance from JSON.
       * This is identical to a regular constructor, but with a [JsonCreator] annotation.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") style: String?,
        @JsonProperty("B") durationUs: Long
      ): Reserved40Transition = Reserved40Transition(
        style = style,
        durationUs = durationUs
      )

      /**
       * Constructs a [Reserved40Transition] instance, with default parameters.
       */
      operator fun invoke(
        style: String? = null,
        durationUs: Long
      ): Reserved40Transition = Reserved40Transition(
        style = style,
        durationUs = durationUs
      )
    }
  }

  // Carries only the shared fields. Its subtype name is "o".
  @ConsistentCopyVisibility
  data class Reserved41Transition private constructor(
    @get:JsonProperty("A") override val style: String?,
    @get:JsonProperty("B") override val durationUs: Long
  ) : Transition(type = Type.RESERVED_41, style = style, durationUs = durationUs) {
    /**
     * Facilitates copying the DTO, with default parameters.
     */
    fun copySafe(
      style: String? = this.style,
      durationUs: Long = this.durationUs
    ): Reserved41Transition = Reserved41Transition(
      style = style,
      durationUs = durationUs
    )

    companion object {
      /**
       * Constructs a [Reserved41Transition] instance from JSON.
       * This is identical to a regular constructor, but with a [JsonCreator] annotation.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") style: String?,
        @JsonProperty("B") durationUs: Long
      ): Reserved41Transition = Reserved41Transition(
        style = style,
        durationUs = durationUs
      )

      /**
       * Constructs a [Reserved41Transition] instance, with default parameters.
       */
      operator fun invoke(
        style: String? = null,
        durationUs: Long
      ): Reserved41Transition = Reserved41Transition(
        style = style,
        durationUs = durationUs
      )
    }
  }

  // Carries only the shared fields. Its subtype name is "p".
  @ConsistentCopyVisibility
  data class Reserved42Transition private constructor(
    @get:JsonProperty("A") override val style: String?,
    @get:JsonProperty("B") override val durationUs: Long
  ) : Transition(type = Type.RESERVED_42, style = style, durationUs = durationUs) {
    /**
     * Facilitates copying the DTO, with default parameters.
     */
    fun copySafe(
      style: String? = this.style,
      durationUs: Long = this.durationUs
    ): Reserved42Transition = Reserved42Transition(
      style = style,
      durationUs = durationUs
    )

    companion object {
      /**
       * Constructs a [Reserved42Transition] instance from JSON.
       * This is identical to a regular constructor, but with a [JsonCreator] annotation.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") style: String?,
        @JsonProperty("B") durationUs: Long
      ): Reserved42Transition = Reserved42Transition(
        style = style,
        durationUs = durationUs
      )

      /**
       * Constructs a [Reserved42Transition] instance, with default parameters.
       */
      operator fun invoke(
        style: String? = null,
        durationUs: Long
      ): Reserved42Transition = Reserved42Transition(
        style = style,
        durationUs = durationUs
      )
    }
  }

  // Carries only the shared fields. Its subtype name is "q".
  @ConsistentCopyVisibility
  data class Reserved43Transition private constructor(
    @get:JsonProperty("A") override val style: String?,
    @get:JsonProperty("B") override val durationUs: Long
  ) : Transition(type = Type.RESERVED_43, style = style, durationUs = durationUs) {
    /**
     * Facilitates copying the DTO, with default parameters.
     */
    fun copySafe(
      style: String? = this.style,
      durationUs: Long = this.durationUs
    ): Reserved43Transition = Reserved43Transition(
      style = style,
      durationUs = durationUs
    )

    companion object {
      /**
       * Constructs a [Reserved43Transition] instance from JSON.
       * This is identical to a regular constructor, but with a [JsonCreator] annotation.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") style: String?,
        @JsonProperty("B") durationUs: Long
      ): Reserved43Transition = Reserved43Transition(
        style = style,
        durationUs = durationUs
      )

      /**
       * Constructs a [Reserved43Transition] instance, with default parameters.
       */
      operator fun invoke(
        style: String? = null,
        durationUs: Long
      ): Reserved43Transition = Reserved43Transition(
        style = style,
        durationUs = durationUs
      )
    }
  }

  // Carries only the shared fields. Its subtype name is "r".
  @ConsistentCopyVisibility
  data class Reserved44Transition private constructor(
    @get:JsonProperty("A") override val style: String?,
    @get:JsonProperty("B") override val durationUs: Long
  ) : Transition(type = Type.RESERVED_44, style = style, durationUs = durationUs) {
    /**
     * Facilitates copying the DTO, with default parameters.
     */
    fun copySafe(
      style: String? = this.style,
      durationUs: Long = this.durationUs
    ): Reserved44Transition = Reserved44Transition(
      style = style,
      durationUs = durationUs
    )

    companion object {
      /**
       * Constructs a [Reserved44Transition] instance from JSON.
       * This is identical to a regular constructor, but with a [JsonCreator] annotation.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") style: String?,
        @JsonProperty("B") durationUs: Long
      ): Reserved44Transition = Reserved44Transition(
        style = style,
        durationUs = durationUs
      )

      /**
       * Constructs a [Reserved44Transition] instance, with default parameters.
       */
      operator fun invoke(
        style: String? = null,
        durationUs: Long
      ): Reserved44Transition = Reserved44Transition(
        style = style,
        durationUs = durationUs
      )
    }
  }

  // Carries only the shared fields. Its subtype name is "s".
  @ConsistentCopyVisibility
  data class Reserved45Transition private constructor(
    @get:JsonProperty("A") override val style: String?,
    @get:JsonProperty("B") override val durationUs: Long
  ) : Transition(type = Type.RESERVED_45, style = style, durationUs = durationUs) {
    /**
     * Facilitates copying the DTO, with default parameters.
     */
    fun copySafe(
      style: String? = this.style,
      durationUs: Long = this.durationUs
    ): Reserved45Transition = Reserved45Transition(
      style = style,
      durationUs = durationUs
    )

    companion object {
      /**
       * Constructs a [Reserved45Transition] instance from JSON.
       * This is identical to a regular constructor, but with a [JsonCreator] annotation.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") style: String?,
        @JsonProperty("B") durationUs: Long
      ): Reserved45Transition = Reserved45Transition(
        style = style,
        durationUs = durationUs
      )

      /**
       * Constructs a [Reserved45Transition] instance, with default parameters.
       */
      operator fun invoke(
        style: String? = null,
        durationUs: Long
      ): Reserved45Transition = Reserved45Transition(
        style = style,
        durationUs = durationUs
      )
    }
  }

  // Carries only the shared fields. Its subtype name is "t", the last entry in the subtype list.
  @ConsistentCopyVisibility
  data class Reserved46Transition private constructor(
    @get:JsonProperty("A") override val style: String?,
    @get:JsonProperty("B") override val durationUs: Long
  ) : Transition(type = Type.RESERVED_46, style = style, durationUs = durationUs) {
    /**
     * Facilitates copying the DTO, with default parameters.
     */
    fun copySafe(
      style: String? = this.style,
      durationUs: Long = this.durationUs
    ): Reserved46Transition = Reserved46Transition(
      style = style,
      durationUs = durationUs
    )

    companion object {
      /**
       * Constructs a [Reserved46Transition] instance from JSON.
       * This is identical to a regular constructor, but with a [JsonCreator] annotation.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") style: String?,
        @JsonProperty("B") durationUs: Long
      ): Reserved46Transition = Reserved46Transition(
        style = style,
        durationUs = durationUs
      )

      /**
       * Constructs a [Reserved46Transition] instance, with default parameters.
       */
      operator fun invoke(
        style: String? = null,
        durationUs: Long
      ): Reserved46Transition = Reserved46Transition(
        style = style,
        durationUs = durationUs
      )
    }
  }
}
