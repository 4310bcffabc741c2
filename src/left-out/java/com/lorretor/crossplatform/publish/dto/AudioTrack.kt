package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The constructor is private so instances come only from invoke or fromJson; JSON keys "A" to "I"
 * are the wire names and must match fromJson.
 */
data class AudioTrack private constructor(
  @get:JsonProperty("A")
  val id: String,
  @get:JsonProperty("B")
  val trim: Trim?,
  @get:JsonProperty("C")
  val volume: Double,
  @get:JsonProperty("D")
  val startUs: Long,
  @get:JsonProperty("E")
  val durationUs: Long?,
  @get:JsonProperty("F")
  val loop: Loop,
  @get:JsonProperty("G")
  val fadeIn: FadeAudioEffectProto?,
  @get:JsonProperty("H")
  val fadeOut: FadeAudioEffectProto?,
  @get:JsonProperty("I")
  val audioEffects: List<Any>,
) {
  /**
   * Exposes copy through a public entry point while the private constructor hides the generated
   * one; all values pass through unchanged.
   */
  fun copySafe(
    id: String = this.id,
    trim: Trim? = this.trim,
    volume: Double = this.volume,
    startUs: Long = this.startUs,
    durationUs: Long? = this.durationUs,
    loop: Loop = this.loop,
    fadeIn: FadeAudioEffectProto? = this.fadeIn,
    fadeOut: FadeAudioEffectProto? = this.fadeOut,
    audioEffects: List<Any> = this.audioEffects,
  ) = copy(
      id = id,
      trim = trim,
      volume = volume,
      startUs = startUs,
      durationUs = durationUs,
      loop = loop,
      fadeIn = fadeIn,
      fadeOut = fadeOut,
      audioEffects = audioEffects)

  /**
   * Defaults here apply only to Kotlin callers; JSON must state every field except audioEffects.
   */
  companion object {
    /**
     * Creates an instance, setting optional values to provided defaults
     */
    operator fun invoke(
      id: String,
      trim: Trim? = null,
      volume: Double,
      startUs: Long,
      durationUs: Long? = null,
      loop: Loop = Loop.REPEAT,
      fadeIn: FadeAudioEffectProto? = null,
      fadeOut: FadeAudioEffectProto? = null,
      audioEffects: List<Any> = emptyList(),
    ) = AudioTrack(
            id = id,
            trim = trim,
            volume = volume,
            startUs = startUs,
            durationUs = durationUs,
            loop = loop,
            fadeIn = fadeIn,
            fadeOut = fadeOut,
            audioEffects = audioEffects)

    /**
     * Creates an instance, setting optional values to provided defaults
     */
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A")
      id: String,
      @JsonProperty("B")
      trim: Trim?,
      @JsonProperty("C")
      volume: Double,
      @JsonProperty("D")
      startUs: Long,
      @JsonProperty("E")
      durationUs: Long?,
      @JsonProperty("F")
      loop: Loop,
      @JsonProperty("G")
      fadeIn: FadeAudioEffectProto?,
      @JsonProperty("H")
      fadeOut: FadeAudioEffectProto?,
      @JsonProperty("I")
      audioEffects: List<Any>?,
    ): AudioTrack =
        AudioTrack(
            id,
            trim,
            volume,
            startUs,
            durationUs,
            loop,
            fadeIn,
            fadeOut,
            audioEffects ?: emptyList<Any>())
  }
}
