package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class SceneProto {

  /**
   * The constructor is private and this annotation gives the generated copy the same visibility,
   * so instances are only built through the companion and copySafe.
   */
  @ConsistentCopyVisibility
  data class Point private constructor(

    @get:JsonProperty("A")
    val x: Double,

    @get:JsonProperty("B")
    val y: Double

  ) {
    companion object {
      /**
       * Jackson builds instances here; the letter keys must match the getter annotations above, or
       * values written out will not read back.
       */
      @JvmStatic @JsonCreator fun fromJson(

        @JsonProperty("A") x: Double,

        @JsonProperty("B") y: Double

      ): Point = Point(x, y)

      /**
       * Lets callers write Point(x, y) as if the constructor were public.
       */
      operator fun invoke(x: Double, y: Double): Point = Point(x, y)
    }

    fun copySafe(x: Double = this.x, y: Double = this.y): Point = copy(x, y)
  }

  @ConsistentCopyVisibility
  data class Scene private constructor(

    @get:JsonProperty("A")
    val dimensions: Dimensions,

    // The layers defined in the scene.
    @get:JsonProperty("B")
    val layers: List<Layer>,

    @get:JsonProperty("C")
    val globalAudioTracks: List<AudioTrack>,

    // The audio tracks for the scene.
    @get:JsonProperty("D")
    val audioTracks: List<AudioTrack>,

    // The length of the scene, in microseconds.
    @get:JsonProperty("E")
    val durationUs: Long,

    @get:JsonProperty("F")
    val globalTransitionIn: Transition?,

    @get:JsonProperty("G")
    val globalTransitionOut: Transition?,

    @get:JsonProperty("H")
    val transitionOut: Transition?

  ) {
    companion object {
      // Missing lists in the JSON become empty lists.
      @JvmStatic @JsonCreator fun fromJson(

        @JsonProperty("A") dimensions: Dimensions,

        @JsonProperty("B") layers: List<Layer>?,

        @JsonProperty("C") globalAudioTracks: List<AudioTrack>?,

        @JsonProperty("D") audioTracks: List<AudioTrack>?,

        @JsonProperty("E") durationUs: Long,

        @JsonProperty("F") globalTransitionIn: Transition?,

        @JsonProperty("G") globalTransitionOut: Transition?,

        @JsonProperty("H") transitionOut: Transition?

      ): Scene = Scene(
        dimensions,
        layers ?: listOf(),
        globalAudioTracks ?: listOf(),
        audioTracks ?: listOf(),
        durationUs,
        globalTransitionIn,
        globalTransitionOut,
        transitionOut
      )

      /**
       * Unlike the JSON path, lists default to empty here and the three transitions default to
       * null, while dimensions and durationUs are required.
       */
      operator fun invoke(
        dimensions: Dimensions,
        layers: List<Layer> = listOf(),
        globalAudioTracks: List<AudioTrack> = listOf(),
        audioTracks: List<AudioTrack> = listOf(),
        durationUs: Long,
        globalTransitionIn: Transition? = null,
        globalTransitionOut: Transition? = null,
        transitionOut: Transition? = null
      ): Scene = Scene(
        dimensions,
        layers,
        globalAudioTracks,
        audioTracks,
        durationUs,
        globalTransitionIn,
        globalTransitionOut,
        transitionOut
      )
    }

    /**
     * Passes every field to copy in declaration order, so a field added to Scene must be added
     * here in the same position.
     */
    fun copySafe(
      dimensions: Dimensions = this.dimensions,
      layers: List<Layer> = this.layers,
      globalAudioTracks: List<AudioTrack> = this.globalAudioTracks,
      audioTracks: List<AudioTrack> = this.audioTracks,
      durationUs: Long = this.durationUs,
      globalTransitionIn: Transition? = this.globalTransitionIn,
      globalTransitionOut: Transition? = this.globalTransitionOut,
      transitionOut: Transition? = this.transitionOut
    ): Scene = copy(
      dimensions,
      layers,
      globalAudioTracks,
      audioTracks,
      durationUs,
      globalTransitionIn,
      globalTransitionOut,
      transitionOut
    )
  }

  @ConsistentCopyVisibility
  data class TransformPoint private constructor(

    @get:JsonProperty("A")
    val timeUs: Long,

    @get:JsonProperty("B")
    val value: Double,

    @get:JsonProperty("C")
    val timingFunction: TimingFunction?

  ) {
    companion object {
      /**
       * A missing "C" key yields a null timingFunction, the same as the default in invoke.
       */
      @JvmStatic @JsonCreator fun fromJson(

        @JsonProperty("A") timeUs: Long,

        @JsonProperty("B") value: Double,

        @JsonProperty("C") timingFunction: TimingFunction?

      ): TransformPoint = TransformPoint(timeUs, value, timingFunction)

      operator fun invoke(
        timeUs: Long,
        value: Double,
        timingFunction: TimingFunction? = null
      ): TransformPoint = TransformPoint(timeUs, value, timingFunction)
    }

    /**
     * The only way outside this class to derive a changed TransformPoint, because copy is private.
     */
    fun copySafe(
      timeUs: Long = this.timeUs,
      value: Double = this.value,
      timingFunction: TimingFunction? = this.timingFunction
    ): TransformPoint = copy(timeUs, value, timingFunction)
  }

}
