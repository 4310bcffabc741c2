/*
 * Defines the JSON shapes for an audio fade setting, using single-letter keys "A" and "B" for the
 * fields. An AudioFadeProto holds an optional fade-in and an optional fade-out. Each fade is a
 * FadeAudioEffectProto that pairs a duration with a polymorphic easing. The data classes keep
 * their constructors private. Jackson builds them through fromJson, other code through invoke, and
 * changed values come from copySafe.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

class DocumentContentAudioProto {

  /**
   * The easing subtype is written as an extra property named "A?", and its value "A" selects
   * LogisticSigmoidProto when reading.
   */
  @JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?"
  )
  @JsonSubTypes(
    JsonSubTypes.Type(name = "A", value = AudioEffectEasingProto.LogisticSigmoidProto::class)
  )
  /**
   * type is excluded from the JSON, so on read each subtype sets it itself; LogisticSigmoidProto
   * always carries LOGISTIC_SIGMOID.
   */
  sealed class AudioEffectEasingProto(
    @JsonIgnore
    val type: Type
  ) {
    object LogisticSigmoidProto : AudioEffectEasingProto(Type.LOGISTIC_SIGMOID)

    enum class Type { LOGISTIC_SIGMOID }
  }


  data class AudioFadeProto private constructor(
    @get:JsonProperty("A")
    val fadeIn: FadeAudioEffectProto?,
    @get:JsonProperty("B")
    val fadeOut: FadeAudioEffectProto?
  ) {

    /**
     * Calls copy from inside the class, where the private constructor can be reached, so one fade
     * can be replaced while the other is kept.
     */
    fun copySafe(
      fadeIn: FadeAudioEffectProto? = this.fadeIn,
      fadeOut: FadeAudioEffectProto? = this.fadeOut
    ): AudioFadeProto {
      return copy(fadeIn = fadeIn, fadeOut = fadeOut)
    }

    companion object {
      /**
       * Jackson passes keys A and B straight to the constructor without any checks.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A")
        fadeIn: FadeAudioEffectProto?,
        @JsonProperty("B")
        fadeOut: FadeAudioEffectProto?
      ): AudioFadeProto {
        return AudioFadeProto(fadeIn = fadeIn, fadeOut = fadeOut)
      }

      /**
       * With its null defaults, AudioFadeProto(fadeIn = f) gives a fade-in and no fade-out.
       */
      operator fun invoke(
        fadeIn: FadeAudioEffectProto? = null,
        fadeOut: FadeAudioEffectProto? = null
      ): AudioFadeProto {
        return AudioFadeProto(fadeIn = fadeIn, fadeOut = fadeOut)
      }
    }
  }

  /**
   * Both fields are non-null, and durationUs has no range check, so a zero or negative value is
   * stored as given.
   */
  data class FadeAudioEffectProto private constructor(
    @get:JsonProperty("A")
    val durationUs: Double,
    @get:JsonProperty("B")
    val easing: AudioEffectEasingProto
  ) {

    fun copySafe(
      durationUs: Double = this.durationUs,
      easing: AudioEffectEasingProto = this.easing
    ): FadeAudioEffectProto {
      return copy(durationUs = durationUs, easing = easing)
    }

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A")
        durationUs: Double,
        @JsonProperty("B")
        easing: AudioEffectEasingProto
      ): FadeAudioEffectProto {
        return FadeAudioEffectProto(durationUs = durationUs, easing = easing)
      }

      operator fun invoke(
        durationUs: Double,
        easing: AudioEffectEasingProto
      ): FadeAudioEffectProto {
        return FadeAudioEffectProto(durationUs = durationUs, easing = easing)
      }
    }
  }
}
