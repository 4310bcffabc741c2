/*
 * Defines the JSON form of a document's content transitions as a sealed TransitionProto hierarchy,
 * whose twenty concrete subclasses Jackson selects by the value of the "A?" property and then
 * builds through each subclass's @JsonCreator fromJson. Every subclass writes its duration under
 * "B". Subclasses with options write their enums under "a" and "b". Each enum writes a short
 * letter code through @JsonValue and reads it back through a @JsonCreator fromValue that throws on
 * any unlisted code. Constructors and the generated copy are private, so Kotlin callers create
 * instances through the companion invoke operator and change them through copySafe, and every path
 * reaches the same constructor that fromJson uses.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Outer holder with no members of its own; it only namespaces TransitionProto, so callers and
 * Jackson refer to the hierarchy as DocumentContentTransitionProto.TransitionProto.
 */
class DocumentContentTransitionProto {

  @JsonTypeInfo(
      use = JsonTypeInfo.Id.NAME,
      include = JsonTypeInfo.As.PROPERTY,
      property = "A?"
  )
  /**
   * Stored JSON holds only the letter, so each name must stay unique and unchanged; renaming one
   * makes old documents resolve to a different class or to none. A subclass added to the sealed
   * hierarchy but not listed here has no letter mapped to it.
   */
  @JsonSubTypes(
      JsonSubTypes.Type(value = TransitionProto.CrossDissolveTransitionProto::class, name = "a"),
      JsonSubTypes.Type(value = TransitionProto.SlideTransitionProto::class, name = "b"),
      JsonSubTypes.Type(value = TransitionProto.WipeCircleTransitionProto::class, name = "c"),
      JsonSubTypes.Type(value = TransitionProto.WipeLineTransitionProto::class, name = "d"),
      JsonSubTypes.Type(value = TransitionProto.MatchTransitionProto::class, name = "e"),
      JsonSubTypes.Type(value = TransitionProto.StackTransitionProto::class, name = "f"),
      JsonSubTypes.Type(value = TransitionProto.ChopTransitionProto::class, name = "g"),
      JsonSubTypes.Type(value = TransitionProto.ColorWipeTransitionProto::class, name = "h"),
      JsonSubTypes.Type(value = TransitionProto.FlowTransitionProto::class, name = "i"),
      JsonSubTypes.Type(value = TransitionProto.Reserved36TransitionProto::class, name = "j"),
      JsonSubTypes.Type(value = TransitionProto.Reserved37TransitionProto::class, name = "k"),
      JsonSubTypes.Type(value = TransitionProto.Reserved38TransitionProto::class, name = "l"),
      JsonSubTypes.Type(value = TransitionProto.Reserved39TransitionProto::class, name = "m"),
      JsonSubTypes.Type(value = TransitionProto.Reserved40TransitionProto::class, name = "n"),
      JsonSubTypes.Type(value = TransitionProto.Reserved41TransitionProto::class, name = "o"),
      JsonSubTypes.Type(value = TransitionProto.Reserved42TransitionProto::class, name = "p"),
      JsonSubTypes.Type(value = TransitionProto.Reserved43TransitionProto::class, name = "q"),
      JsonSubTypes.Type(value = TransitionProto.Reserved44TransitionProto::class, name = "r"),
      JsonSubTypes.Type(value = TransitionProto.Reserved45TransitionProto::class, name = "s"),
      JsonSubTypes.Type(value = TransitionProto.Reserved46TransitionProto::class, name = "t")
  )
  sealed class TransitionProto(
      @JsonIgnore
      val type: Type,
      open val durationUs: Double
  ) {
    // One constant per concrete subclass, in the same order as the @JsonSubTypes list, and each
    // subclass passes its own constant to the base constructor. Because type is not serialized,
    // reordering these constants leaves the JSON written here unchanged, while the letters in
    // @JsonSubTypes do define it.
    enum class Type {
      CROSS_DISSOLVE,
      SLIDE,
      WIPE_CIRCLE,
      WIPE_LINE,
      MATCH,
      STACK,
      CHOP,
      COLOR_WIPE,
      FLOW,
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
      RESERVED_46,
      ;
    }

    // @ConsistentCopyVisibility gives the generated copy the same private visibility as the
    // constructor, so code outside the class can only obtain instances through invoke, fromJson or
    // copySafe.
    @ConsistentCopyVisibility
    data class CrossDissolveTransitionProto
      // Carries nothing but a duration. Every subclass below follows this same pattern of a
      // private constructor, copySafe and a companion holding fromJson and invoke.
      private constructor
      (
        @get:JsonProperty("B") override val durationUs: Double
    ) : TransitionProto(type = Type.CROSS_DISSOLVE, durationUs = durationUs) {
      // Public route to the private copy, where any argument left out keeps this instance's value;
      // for example copySafe(250.0) on a 500.0 dissolve returns a new instance with 250.0 and
      // leaves the original unchanged.
      fun copySafe(
          durationUs: Double = this.durationUs
      ): CrossDissolveTransitionProto = copy(durationUs)

      // Holds both creation paths, fromJson for Jackson and invoke for Kotlin code; both end in
      // the private constructor, so a check placed there would cover each of them.
      companion object {
        // Jackson calls this after resolving subtype "a" and passes the "B" value as durationUs.
        // @JvmStatic puts the method on the class itself; without it, the method would exist only
        // on the Companion object, where Jackson does not look for creators.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("B") durationUs: Double
        ): CrossDissolveTransitionProto = CrossDissolveTransitionProto(durationUs)

        // Lets Kotlin code write CrossDissolveTransitionProto(500.0) even though the constructor
        // is private: the call resolves to this companion operator, which can reach the
        // constructor from inside the class.
        operator fun invoke(durationUs: Double): CrossDissolveTransitionProto =
            CrossDissolveTransitionProto(durationUs)
      }
    }
    // A duration plus a FlowTransitionDirection written under "a". equals and hashCode come from
    // both constructor properties, so two flows with the same duration but different directions
    // are unequal.
    @ConsistentCopyVisibility
    data class FlowTransitionProto
      private constructor
      (
        @get:JsonProperty("B") override val durationUs: Double,
        @get:JsonProperty("a") val direction: FlowTransitionDirection
    ) : TransitionProto(type = Type.FLOW, durationUs = durationUs) {
      // Named arguments let callers change one field, so copySafe(direction =
      // FlowTransitionDirection.DOWN) keeps the current durationUs.
      fun copySafe(
          durationUs: Double = this.durationUs,
          direction: FlowTransitionDirection = this.direction
      ): FlowTransitionProto = copy(durationUs, direction)

      companion object {
        // direction is a non-null Kotlin parameter, so JSON that omits "a" or sets it to null
        // cannot produce a FlowTransitionProto. The "a" string has already been turned into a
        // constant by FlowTransitionDirection.fromValue before this runs.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("B") durationUs: Double,
            @JsonProperty("a") direction: FlowTransitionDirection
        ): FlowTransitionProto = FlowTransitionProto(durationUs, direction)

        operator fun invoke(
            durationUs: Double,
            direction: FlowTransitionDirection
        ): FlowTransitionProto = FlowTransitionProto(durationUs, direction)
      }

      // Codes for this enum start at "B" (UP is "B", RIGHT is "E"), while SlideTransitionDirection
      // and WipeLineTransitionDirection start at "A". The same letter therefore means different
      // directions in different enums, so codes must not be copied from one enum to another.
      enum class FlowTransitionDirection {
        UP,
        LEFT,
        DOWN,
        RIGHT,
        ;

        /**
         * Jackson writes the returned code instead of the constant name. Renaming a constant
         * therefore leaves stored JSON readable, but changing a code here breaks it unless
         * fromValue is changed to match.
         */
        @JsonValue
        fun getValue(): String = when (this) {
          UP -> "B"
          LEFT -> "C"
          DOWN -> "D"
          RIGHT -> "E"
        }


        companion object {
          /**
           * Inverse of getValue, matched exactly and case-sensitively: "b" or "LEFT" falls to the
           * else branch and throws, which fails deserialization of the whole enclosing transition.
           */
          @JvmStatic
          @JsonCreator
          fun fromValue(value: String) = when (value) {
            "B" -> UP
            "C" -> LEFT
            "D" -> DOWN
            "E" -> RIGHT
            else -> throw IllegalArgumentException("unknown FlowTransitionDirection value: $value")
          }
        }
      }
    }
    // Like CrossDissolveTransitionProto it holds only a duration, under subtype "e". The generated
    // equals also compares classes, so a MatchTransitionProto and a CrossDissolveTransitionProto
    // with equal durations are still unequal.
    @ConsistentCopyVisibility
    data class MatchTransitionProto
      private constructor
      (
        @get:JsonProperty("B") override val durationUs: Double
    ) : TransitionProto(type = Type.MATCH, durationUs = durationUs) {
      fun copySafe(
          durationUs: Double = this.durationUs
      ): MatchTransitionProto = copy(durationUs)

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("B") durationUs: Double
        ): MatchTransitionProto = MatchTransitionProto(durationUs)

        operator fun invoke(durationUs: Double): MatchTransitionProto =
            MatchTransitionProto(durationUs)
      }
    }
    // A duration plus a SlideTransitionDirection under "a"; selected by subtype "b".
    @ConsistentCopyVisibility
    data class SlideTransitionProto
      private constructor
      (
        @get:JsonProperty("B") override val durationUs: Double,
        @get:JsonProperty("a") val direction: SlideTransitionDirection
    ) : TransitionProto(type = Type.SLIDE, durationUs = durationUs) {
      // Returns a new instance with the given fields replaced; on (500.0, LEFT),
      // copySafe(durationUs = 0.0) gives (0.0, LEFT).
      fun copySafe(
          durationUs: Double = this.durationUs,
          direction: SlideTransitionDirection = this.direction
      ): SlideTransitionProto = copy(durationUs, direction)

      companion object {
        // Receives "a" already decoded with the Slide codes: {"A?":"b","B":300.0,"a":"D"} arrives
        // here as durationUs 300.0 with direction RIGHT.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("B") durationUs: Double,
            @JsonProperty("a") direction: SlideTransitionDirection
        ): SlideTransitionProto = SlideTransitionProto(durationUs, direction)

        operator fun invoke(
            durationUs: Double,
            direction: SlideTransitionDirection
        ): SlideTransitionProto = SlideTransitionProto(durationUs, direction)
      }

      // Codes run "A" to "D" in the order UP, LEFT, DOWN, RIGHT, one letter lower than the same
      // constants in FlowTransitionDirection and StackTransitionDirection.
      enum class SlideTransitionDirection {
        UP,
        LEFT,
        DOWN,
        RIGHT,
        ;

        @JsonValue
        fun getValue(): String = when (this) {
          UP -> "A"
          LEFT -> "B"
          DOWN -> "C"
          RIGHT -> "D"
        }


        companion object {
          /**
           * Any code outside "A" to "D" throws here, including "E", which the Flow and Stack enums
           * accept as RIGHT.
           */
          @JvmStatic
          @JsonCreator
          fun fromValue(value: String) = when (value) {
            "A" -> UP
            "B" -> LEFT
            "C" -> DOWN
            "D" -> RIGHT
            else -> throw IllegalArgumentException("unknown SlideTransitionDirection value: $value")
          }
        }
      }
    }
    // A duration plus an inward or outward direction under "a"; selected by subtype "c".
    @ConsistentCopyVisibility
    data class WipeCircleTransitionProto
      private constructor
      (
        @get:JsonProperty("B") override val durationUs: Double,
        @get:JsonProperty("a") val direction: WipeCircleTransitionDirection
    ) : TransitionProto(type = Type.WIPE_CIRCLE, durationUs = durationUs) {
      fun copySafe(
          durationUs: Double = this.durationUs,
          direction: WipeCircleTransitionDirection = this.direction
      ): WipeCircleTransitionProto = copy(durationUs, direction)

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("B") durationUs: Double,
            @JsonProperty("a") direction: WipeCircleTransitionDirection
        ): WipeCircleTransitionProto = WipeCircleTransitionProto(durationUs, direction)

        operator fun invoke(
            durationUs: Double,
            direction: WipeCircleTransitionDirection
        ): WipeCircleTransitionProto = WipeCircleTransitionProto(durationUs, direction)
      }

      // Only two codes exist: "A" is INWARDS and "B" is OUTWARDS, and fromValue throws on anything
      // else.
      enum class WipeCircleTransitionDirection {
        INWARDS,
        OUTWARDS,
        ;

        @JsonValue
        fun getValue(): String = when (this) {
          INWARDS -> "A"
          OUTWARDS -> "B"
        }


        companion object {
          @JvmStatic
          @JsonCreator
          fun fromValue(value: String) = when (value) {
            "A" -> INWARDS
            "B" -> OUTWARDS
            else -> throw IllegalArgumentException("unknown WipeCircleTransitionDirection value: $value")
          }
        }
      }
    }
    // Uses the same four directions and letter codes as SlideTransitionProto but has its own enum
    // type, so a value of one cannot be passed where the other is expected; selected by subtype
    // "d".
    @ConsistentCopyVisibility
    data class WipeLineTransitionProto
      private constructor
      (
        @get:JsonProperty("B") override val durationUs: Double,
        @get:JsonProperty("a") val direction: WipeLineTransitionDirection
    ) : TransitionProto(type = Type.WIPE_LINE, durationUs = durationUs) {
      fun copySafe(
          durationUs: Double = this.durationUs,
          direction: WipeLineTransitionDirection = this.direction
      ): WipeLineTransitionProto = copy(durationUs, direction)

      companion object {
        // With {"A?":"d","B":200.0,"a":"C"} this receives durationUs 200.0 and direction DOWN.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("B") durationUs: Double,
            @JsonProperty("a") direction: WipeLineTransitionDirection
        ): WipeLineTransitionProto = WipeLineTransitionProto(durationUs, direction)

        operator fun invoke(
            durationUs: Double,
            direction: WipeLineTransitionDirection
        ): WipeLineTransitionProto = WipeLineTransitionProto(durationUs, direction)
      }

      enum class WipeLineTransitionDirection {
        UP,
        LEFT,
        DOWN,
        RIGHT,
        ;

        @JsonValue
        fun getValue(): String = when (this) {
          UP -> "A"
          LEFT -> "B"
          DOWN -> "C"
          RIGHT -> "D"
        }


        companion object {
          @JvmStatic
          @JsonCreator
          fun fromValue(value: String) = when (value) {
            "A" -> UP
            "B" -> LEFT
            "C" -> DOWN
            "D" -> RIGHT
            else -> throw IllegalArgumentException("unknown WipeLineTransitionDirection value: $value")
          }
        }
      }
    }
    // A duration plus a direction under "a"; selected by subtype "f". Its enum uses the same "B"
    // to "E" codes as FlowTransitionDirection.
    @ConsistentCopyVisibility
    data class StackTransitionProto
      private constructor
      (
        @get:JsonProperty("B") override val durationUs: Double,
        @get:JsonProperty("a") val direction: StackTransitionDirection
    ) : TransitionProto(type = Type.STACK, durationUs = durationUs) {
      fun copySafe(
          durationUs: Double = this.durationUs,
          direction: StackTransitionDirection = this.direction
      ): StackTransitionProto = copy(durationUs, direction)

      companion object {
        // An "a" value of "A", valid for Slide and WipeLine, makes
        // StackTransitionDirection.fromValue throw before this creator is reached.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("B") durationUs: Double,
            @JsonProperty("a") direction: StackTransitionDirection
        ): StackTransitionProto = StackTransitionProto(durationUs, direction)

        operator fun invoke(
            durationUs: Double,
            direction: StackTransitionDirection
        ): StackTransitionProto = StackTransitionProto(durationUs, direction)
      }

      enum class StackTransitionDirection {
        UP,
        LEFT,
        DOWN,
        RIGHT,
        ;

        @JsonValue
        fun getValue(): String = when (this) {
          UP -> "B"
          LEFT -> "C"
          DOWN -> "D"
          RIGHT -> "E"
        }


        companion object {
          @JvmStatic
          @JsonCreator
          fun fromValue(value: String) = when (value) {
            "B" -> UP
            "C" -> LEFT
            "D" -> DOWN
            "E" -> RIGHT
            else -> throw IllegalArgumentException("unknown StackTransitionDirection value: $value")
          }
        }
      }
    }
    // The only subclass with two enum fields, origin under "a" and direction under "b", both
    // required by fromJson. For example {"A?":"g","B":400.0,"a":"E","b":"C"} decodes to origin
    // BOTTOM_RIGHT turning ANTICLOCKWISE.
    @ConsistentCopyVisibility
    data class ChopTransitionProto
      private constructor
      (
        @get:JsonProperty("B") override val durationUs: Double,
        @get:JsonProperty("a") val origin: ChopTransitionOrigin,
        @get:JsonProperty("b") val direction: ChopTransitionDirection
    ) : TransitionProto(type = Type.CHOP, durationUs = durationUs) {
      // Each argument defaults to the current value, so copySafe(origin =
      // ChopTransitionOrigin.TOP_LEFT) moves the origin and keeps the duration and direction.
      fun copySafe(
          durationUs: Double = this.durationUs,
          origin: ChopTransitionOrigin = this.origin,
          direction: ChopTransitionDirection = this.direction
      ): ChopTransitionProto = copy(durationUs, origin, direction)

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("B") durationUs: Double,
            @JsonProperty("a") origin: ChopTransitionOrigin,
            @JsonProperty("b") direction: ChopTransitionDirection
        ): ChopTransitionProto = ChopTransitionProto(durationUs, origin, direction)

        operator fun invoke(
            durationUs: Double,
            origin: ChopTransitionOrigin,
            direction: ChopTransitionDirection
        ): ChopTransitionProto = ChopTransitionProto(durationUs, origin, direction)
      }

      // Corner codes run from "B" (TOP_LEFT) to "E" (BOTTOM_RIGHT).
      enum class ChopTransitionOrigin {
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        ;

        @JsonValue
        fun getValue(): String = when (this) {
          TOP_LEFT -> "B"
          TOP_RIGHT -> "C"
          BOTTOM_LEFT -> "D"
          BOTTOM_RIGHT -> "E"
        }


        companion object {
          @JvmStatic
          @JsonCreator
          fun fromValue(value: String) = when (value) {
            "B" -> TOP_LEFT
            "C" -> TOP_RIGHT
            "D" -> BOTTOM_LEFT
            "E" -> BOTTOM_RIGHT
            else -> throw IllegalArgumentException("unknown ChopTransitionOrigin value: $value")
          }
        }
      }

      // Its codes "B" and "C" are also ChopTransitionOrigin codes. This works only because each
      // property is read by its own enum's fromValue.
      enum class ChopTransitionDirection {
        CLOCKWISE,
        ANTICLOCKWISE,
        ;

        @JsonValue
        fun getValue(): String = when (this) {
          CLOCKWISE -> "B"
          ANTICLOCKWISE -> "C"
        }


        companion object {
          @JvmStatic
          @JsonCreator
          fun fromValue(value: String) = when (value) {
            "B" -> CLOCKWISE
            "C" -> ANTICLOCKWISE
            else -> throw IllegalArgumentException("unknown ChopTransitionDirection value: $value")
          }
        }
      }
    }
    // A duration, a list of color strings under "a" and one of eight directions under "b";
    // selected by subtype "h". The strings are stored as given, and nothing in this class checks
    // their format.
    @ConsistentCopyVisibility
    data class ColorWipeTransitionProto
      private constructor
      (
        @get:JsonProperty("B") override val durationUs: Double,
        @get:JsonProperty("a") val colors: List<String>,
        @get:JsonProperty("b") val direction: ColorWipeTransitionDirection
    ) : TransitionProto(type = Type.COLOR_WIPE, durationUs = durationUs) {
      // colors defaults to the current list, which is passed on to the new instance unchanged.
      fun copySafe(
          durationUs: Double = this.durationUs,
          colors: List<String> = this.colors,
          direction: ColorWipeTransitionDirection = this.direction
      ): ColorWipeTransitionProto = copy(durationUs, colors, direction)

      companion object {
        // A missing color list decodes as an empty list.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("B") durationUs: Double,
            @JsonProperty("a") colors: List<String>?,
            @JsonProperty("b") direction: ColorWipeTransitionDirection
        ): ColorWipeTransitionProto = ColorWipeTransitionProto(durationUs, colors ?: emptyList(), direction)

        // Kotlin callers may leave out colors, but direction follows it with no default and must
        // then be named, as in ColorWipeTransitionProto(500.0, direction =
        // ColorWipeTransitionDirection.UP).
        operator fun invoke(
            durationUs: Double,
            colors: List<String> = emptyList(),
            direction: ColorWipeTransitionDirection
        ): ColorWipeTransitionProto = ColorWipeTransitionProto(durationUs, colors, direction)
      }

      // Eight directions: the four sides are coded "B" to "E" as in FlowTransitionDirection, then
      // the diagonals "F" to "I".
      enum class ColorWipeTransitionDirection {
        UP,
        LEFT,
        DOWN,
        RIGHT,
        UP_LEFT,
        UP_RIGHT,
        DOWN_LEFT,
        DOWN_RIGHT,
        ;

        @JsonValue
        fun getValue(): String = when (this) {
          UP -> "B"
          LEFT -> "C"
          DOWN -> "D"
          RIGHT -> "E"
          UP_LEFT -> "F"
          UP_RIGHT -> "G"
          DOWN_LEFT -> "H"
          DOWN_RIGHT -> "I"
        }


        companion object {
          /**
           * Reading "A", which the Slide and WipeLine directions accept, throws here, as does any
           * letter after "I".
           */
          @JvmStatic
          @JsonCreator
          fun fromValue(value: String) = when (value) {
            "B" -> UP
            "C" -> LEFT
            "D" -> DOWN
            "E" -> RIGHT
            "F" -> UP_LEFT
            "G" -> UP_RIGHT
            "H" -> DOWN_LEFT
            "I" -> DOWN_RIGHT
            else -> throw IllegalArgumentException("unknown ColorWipeTransitionDirection value: $value")
          }
        }
      }
    }
    // Carries only a duration, like CrossDissolveTransitionProto, and is selected by subtype "j".
    // Reserved37 through Reserved46 below repeat this shape with letters "k" through "t" and
    // differ only in class, Type constant and letter.
    @ConsistentCopyVisibility
    data class Reserved36TransitionProto
      private constructor
      (
        @get:JsonProperty("B") override val durationUs: Double
    ) : TransitionProto(type = Type.RESERVED_36, durationUs = durationUs) {
      // Keeps the Reserved36 class on copy; a Reserved36 instance never becomes another subclass
      // through copySafe, since changing the class needs a new instance built through that class's
      // invoke.
      fun copySafe(
          durationUs: Double = this.durationUs
      ): Reserved36TransitionProto = copy(durationUs)

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("B") durationUs: Double
        ): Reserved36TransitionProto = Reserved36TransitionProto(durationUs)

        operator fun invoke(durationUs: Double): Reserved36TransitionProto =
            Reserved36TransitionProto(durationUs)
      }
    }
    // Selected by subtype "k" and tagged RESERVED_37. It is unequal to every other single-duration
    // subclass even when the durations match.
    @ConsistentCopyVisibility
    data class Reserved37TransitionProto
      private constructor
      (
        @get:JsonProperty("B") override val durationUs: Double
    ) : TransitionProto(type = Type.RESERVED_37, durationUs = durationUs) {
      fun copySafe(
          durationUs: Double = this.durationUs
      ): Reserved37TransitionProto = copy(durationUs)

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("B") durationUs: Double
        ): Reserved37TransitionProto = Reserved37TransitionProto(durationUs)

        operator fun invoke(durationUs: Double): Reserved37TransitionProto =
            Reserved37TransitionProto(durationUs)
      }
    }
    @ConsistentCopyVisibility
    data class Reserved38TransitionProto
      private constructor
      (
        @get:JsonProperty("B") override val durationUs: Double
    ) : TransitionProto(type = Type.RESERVED_38, durationUs = durationUs) {
      fun copySafe(
          durationUs: Double = this.durationUs
      ): Reserved38TransitionProto = copy(durationUs)

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("B") durationUs: Double
        ): Reserved38TransitionProto = Reserved38TransitionProto(durationUs)

        operator fun invoke(durationUs: Double): Reserved38TransitionProto =
            Reserved38TransitionProto(durationUs)
      }
    }
    @ConsistentCopyVisibility
    data class Reserved39TransitionProto
      private constructor
      (
        @get:JsonProperty("B") override val durationUs: Double
    ) : TransitionProto(type = Type.RESERVED_39, durationUs = durationUs) {
      fun copySafe(
          durationUs: Double = this.durationUs
      ): Reserved39TransitionProto = copy(durationUs)

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("B") durationUs: Double
        ): Reserved39TransitionProto = Reserved39TransitionProto(durationUs)

        operator fun invoke(durationUs: Double): Reserved39TransitionProto =
            Reserved39TransitionProto(durationUs)
      }
    }
    @ConsistentCopyVisibility
    data class Reserved40TransitionProto
      private constructor
      (
        @get:JsonProperty("B") override val durationUs: Double
    ) : TransitionProto(type = Type.RESERVED_40, durationUs = durationUs) {
      fun copySafe(
          durationUs: Double = this.durationUs
      ): Reserved40TransitionProto = copy(durationUs)

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("B") durationUs: Double
        ): Reserved40TransitionProto = Reserved40TransitionProto(durationUs)

        operator fun invoke(durationUs: Double): Reserved40TransitionProto =
            Reserved40TransitionProto(durationUs)
      }
    }
    @ConsistentCopyVisibility
    data class Reserved41TransitionProto
      private constructor
      (
        @get:JsonProperty("B") override val durationUs: Double
    ) : TransitionProto(type = Type.RESERVED_41, durationUs = durationUs) {
      fun copySafe(
          durationUs: Double = this.durationUs
      ): Reserved41TransitionProto = copy(durationUs)

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("B") durationUs: Double
        ): Reserved41TransitionProto = Reserved41TransitionProto(durationUs)

        operator fun invoke(durationUs: Double): Reserved41TransitionProto =
            Reserved41TransitionProto(durationUs)
      }
    }
    @ConsistentCopyVisibility
    data class Reserved42TransitionProto
      private constructor
      (
        @get:JsonProperty("B") override val durationUs: Double
    ) : TransitionProto(type = Type.RESERVED_42, durationUs = durationUs) {
      fun copySafe(
          durationUs: Double = this.durationUs
      ): Reserved42TransitionProto = copy(durationUs)

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("B") durationUs: Double
        ): Reserved42TransitionProto = Reserved42TransitionProto(durationUs)

        operator fun invoke(durationUs: Double): Reserved42TransitionProto =
            Reserved42TransitionProto(durationUs)
      }
    }
    @ConsistentCopyVisibility
    data class Reserved43TransitionProto
      private constructor
      (
        @get:JsonProperty("B") override val durationUs: Double
    ) : TransitionProto(type = Type.RESERVED_43, durationUs = durationUs) {
      fun copySafe(
          durationUs: Double = this.durationUs
      ): Reserved43TransitionProto = copy(durationUs)

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("B") durationUs: Double
        ): Reserved43TransitionProto = Reserved43TransitionProto(durationUs)

        operator fun invoke(durationUs: Double): Reserved43TransitionProto =
            Reserved43TransitionProto(durationUs)
      }
    }
    @ConsistentCopyVisibility
    data class Reserved44TransitionProto
      private constructor
      (
        @get:JsonProperty("B") override val durationUs: Double
    ) : TransitionProto(type = Type.RESERVED_44, durationUs = durationUs) {
      fun copySafe(
          durationUs: Double = this.durationUs
      ): Reserved44TransitionProto = copy(durationUs)

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("B") durationUs: Double
        ): Reserved44TransitionProto = Reserved44TransitionProto(durationUs)

        operator fun invoke(durationUs: Double): Reserved44TransitionProto =
            Reserved44TransitionProto(durationUs)
      }
    }
    @ConsistentCopyVisibility
    data class Reserved45TransitionProto
      private constructor
      (
        @get:JsonProperty("B") override val durationUs: Double
    ) : TransitionProto(type = Type.RESERVED_45, durationUs = durationUs) {
      fun copySafe(
          durationUs: Double = this.durationUs
      ): Reserved45TransitionProto = copy(durationUs)

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("B") durationUs: Double
        ): Reserved45TransitionProto = Reserved45TransitionProto(durationUs)

        operator fun invoke(durationUs: Double): Reserved45TransitionProto =
            Reserved45TransitionProto(durationUs)
      }
    }
    // Last entry of the @JsonSubTypes list, letter "t"; JSON whose "A?" holds any letter not
    // listed there has no class to map to.
    @ConsistentCopyVisibility
    data class Reserved46TransitionProto
      private constructor
      (
        @get:JsonProperty("B") override val durationUs: Double
    ) : TransitionProto(type = Type.RESERVED_46, durationUs = durationUs) {
      fun copySafe(
          durationUs: Double = this.durationUs
      ): Reserved46TransitionProto = copy(durationUs)

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("B") durationUs: Double
        ): Reserved46TransitionProto = Reserved46TransitionProto(durationUs)

        operator fun invoke(durationUs: Double): Reserved46TransitionProto =
            Reserved46TransitionProto(durationUs)
      }
    }
  }
}
