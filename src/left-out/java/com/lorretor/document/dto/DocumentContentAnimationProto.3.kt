package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue

class DocumentContentAnimationProto {
  enum class PulseRepeatingAnimationDirection {

    IN,

    OUT,
    ;

    companion object {

      /**
       * This must stay the exact inverse of value. Any other string, including an empty one,
       * throws IllegalArgumentException, so unknown directions fail deserialisation rather than
       * defaulting.
       */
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
     * The wire form is a single letter, not the enum name. Renaming or reordering constants leaves
     * JSON unchanged, but changing these letters breaks stored data unless fromValue is changed to
     * match.
     */
    @get:JsonValue
    val value: String
      get() = when (this) {
        IN -> "A"
        OUT -> "B"
      }
  }

  @Suppress("DataClassEquals")
  @ConsistentCopyVisibility
  data class PulseRepeatingAnimationProto private constructor(
    @get:JsonProperty("A") val intensity: Double,
    @get:JsonProperty("B") val direction: PulseRepeatingAnimationDirection,
  ) {

    /**
     * Named defaults let a caller change one field and keep the rest, like copy, while staying
     * usable from outside the class.
     */
    fun copySafe(
      intensity: Double = this.intensity,
      direction: PulseRepeatingAnimationDirection = this.direction,
    ): PulseRepeatingAnimationProto = copy(intensity, direction)

    companion object {

      // Jackson builds instances through this creator, because the private constructor is not an
      // annotated creator. The property names must match the getter annotations so that a value
      // read back equals the one written.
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

  @Suppress("DataClassEquals")
  @ConsistentCopyVisibility
  data class FlickerRepeatingAnimationProto private constructor(
    @get:JsonProperty("A") val intensity: Double,
    @get:JsonProperty("B")
    val randomise: Boolean,
  ) {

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

      // When randomise is omitted, it defaults to false for callers in code. JSON input still has
      // to supply "B" through fromJson.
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
   * The type id is written under the JSON property "A?", not "A", so it cannot collide with the
   * "A" field that the sequenced and independent subtypes also use.
   */
  @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "A?", include =
      JsonTypeInfo.As.PROPERTY)
  @JsonSubTypes(
    JsonSubTypes.Type(name = "A", value = NoneElementAnimationProto::class),
    JsonSubTypes.Type(name = "B", value = SequencedElementAnimationProto::class),
    JsonSubTypes.Type(name = "C", value = IndependentElementAnimationProto::class)
  )
  sealed class ElementAnimationProto(@JsonIgnore val type: Type) {

    enum class Type {
      NONE,
      SEQUENCED,
      INDEPENDENT,
    }

    /**
     * This is a singleton with no fields, so it serialises as just the type id "A".
     */
    object NoneElementAnimationProto : ElementAnimationProto(Type.NONE)

    @Suppress("DataClassEquals")
    @ConsistentCopyVisibility
    data class SequencedElementAnimationProto private constructor(
      @get:JsonProperty("A") val animation: Int,
      @get:JsonProperty("B") val animationConfig: AnimationConfigProto?,
    ) : ElementAnimationProto(Type.SEQUENCED) {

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

        // animationConfig may be null and defaults to null here. fromJson passes through whatever
        // JSON holds for "B".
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

}
