package com.lorretor.crossplatform.playback.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

// Subtypes are told apart on the wire by the "A?" property.
@JsonTypeInfo(
  include = JsonTypeInfo.As.PROPERTY,
  property = "A?",
  use = JsonTypeInfo.Id.NAME
)
/**
 * Tag letters are case-sensitive: "G" is seek-started while "g" is buffering, and "H" is
 * seek-ended while "h" is ready-to-play. Renaming or reusing a tag changes which subtype existing
 * payloads decode to.
 */
@JsonSubTypes(
  JsonSubTypes.Type(
    name = "A",
    value = `LocalVideoPlaybackProto$ConnectOnStateChangeServerMessage`.StateChangeIdle::class
  ),
  JsonSubTypes.Type(
    name = "B",
    value = `LocalVideoPlaybackProto$ConnectOnStateChangeServerMessage`.StateChangeLoading::class
  ),
  JsonSubTypes.Type(
    name = "C",
    value = `LocalVideoPlaybackProto$ConnectOnStateChangeServerMessage`.StateChangePlaying::class
  ),
  JsonSubTypes.Type(
    name = "D",
    value = `LocalVideoPlaybackProto$ConnectOnStateChangeServerMessage`.StateChangePaused::class
  ),
  JsonSubTypes.Type(
    name = "E",
    value = `LocalVideoPlaybackProto$ConnectOnStateChangeServerMessage`.StateChangeErrored::class
  ),
  JsonSubTypes.Type(
    name = "F",
    value = `LocalVideoPlaybackProto$ConnectOnStateChangeServerMessage`.StateChangeDestroyed::class
  ),
  JsonSubTypes.Type(
    name = "G",
    value = `LocalVideoPlaybackProto$ConnectOnStateChangeServerMessage`.StateChangeSeekStarted::class
  ),
  JsonSubTypes.Type(
    name = "H",
    value = `LocalVideoPlaybackProto$ConnectOnStateChangeServerMessage`.StateChangeSeekEnded::class
  ),
  JsonSubTypes.Type(
    name = "g",
    value = `LocalVideoPlaybackProto$ConnectOnStateChangeServerMessage`.StateChangeBuffering::class
  ),
  JsonSubTypes.Type(
    name = "h",
    value = `LocalVideoPlaybackProto$ConnectOnStateChangeServerMessage`.StateChangeReadyToPlay::class
  )
)
/**
 * The type field is JsonIgnore'd because the wire discriminator is the "A?" property from
 * JsonTypeInfo; each subclass passes its own Type so callers can switch on it without instanceof
 * checks.
 */
sealed class `LocalVideoPlaybackProto$ConnectOnStateChangeServerMessage`(
  @field:JsonIgnore
  val type: Type
) {

  // The private constructor together with ConsistentCopyVisibility keeps the generated copy
  // private too, so instances come only from fromJson, invoke or copySafe.
  @ConsistentCopyVisibility
  data class StateChangeIdle private constructor(
    @get:JsonProperty("e")
    val performanceReport: `LocalVideoPlaybackProto$PlaybackPerformanceReport`?
  ) : `LocalVideoPlaybackProto$ConnectOnStateChangeServerMessage`(Type.IDLE) {

    /**
     * copySafe stands in for the private copy; each argument defaults to the current value, so
     * callers change only the fields they name.
     */
    fun copySafe(
      performanceReport: `LocalVideoPlaybackProto$PlaybackPerformanceReport`? = this.performanceReport
    ): StateChangeIdle = copy(performanceReport)

    companion object {
      // JvmStatic places fromJson on the class itself as a static method, where Jackson looks for
      // the JsonCreator factory; as a plain companion method it would be missed.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("e") performanceReport: `LocalVideoPlaybackProto$PlaybackPerformanceReport`?
      ): StateChangeIdle = StateChangeIdle(performanceReport)

      // Unlike fromJson, invoke lets Kotlin callers leave out the nullable report, which then
      // defaults to null.
      operator fun invoke(
        performanceReport: `LocalVideoPlaybackProto$PlaybackPerformanceReport`? = null
      ): StateChangeIdle = StateChangeIdle(performanceReport)
    }
  }

  // Subtypes without payload are singletons, so equality comes down to identity and each one has a
  // single shared instance.
  object StateChangeLoading : `LocalVideoPlaybackProto$ConnectOnStateChangeServerMessage`(Type.LOADING)

  object StateChangePlaying : `LocalVideoPlaybackProto$ConnectOnStateChangeServerMessage`(Type.PLAYING)

  // Pause and destroy messages use the same "e" and "f" keys, but "f" maps to a different reason
  // type in each, so the subtype tag decides how "f" is read.
  @ConsistentCopyVisibility
  data class StateChangePaused private constructor(
    @get:JsonProperty("e")
    val performanceReport: `LocalVideoPlaybackProto$PlaybackPerformanceReport`?,
    @get:JsonProperty("f")
    val reason: `LocalVideoPlaybackProto$PauseReason`?
  ) : `LocalVideoPlaybackProto$ConnectOnStateChangeServerMessage`(Type.PAUSED) {

    fun copySafe(
      performanceReport: `LocalVideoPlaybackProto$PlaybackPerformanceReport`? = this.performanceReport,
      reason: `LocalVideoPlaybackProto$PauseReason`? = this.reason
    ): StateChangePaused = copy(performanceReport, reason)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("e") performanceReport: `LocalVideoPlaybackProto$PlaybackPerformanceReport`?,
        @JsonProperty("f") reason: `LocalVideoPlaybackProto$PauseReason`?
      ): StateChangePaused = StateChangePaused(performanceReport, reason)

      operator fun invoke(
        performanceReport: `LocalVideoPlaybackProto$PlaybackPerformanceReport`? = null,
        reason: `LocalVideoPlaybackProto$PauseReason`? = null
      ): StateChangePaused = StateChangePaused(performanceReport, reason)
    }
  }

  // The message under "D" is non-null and has no default in invoke, so every errored state must
  // carry text, while the performance report may be absent.
  @ConsistentCopyVisibility
  data class StateChangeErrored private constructor(
    @get:JsonProperty("D")
    val message: String,
    @get:JsonProperty("e")
    val performanceReport: `LocalVideoPlaybackProto$PlaybackPerformanceReport`?
  ) : `LocalVideoPlaybackProto$ConnectOnStateChangeServerMessage`(Type.ERRORED) {

    fun copySafe(
      message: String = this.message,
      performanceReport: `LocalVideoPlaybackProto$PlaybackPerformanceReport`? = this.performanceReport
    ): StateChangeErrored = copy(message, performanceReport)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("D") message: String,
        @JsonProperty("e") performanceReport: `LocalVideoPlaybackProto$PlaybackPerformanceReport`?
      ): StateChangeErrored = StateChangeErrored(message, performanceReport)

      operator fun invoke(
        message: String,
        performanceReport: `LocalVideoPlaybackProto$PlaybackPerformanceReport`? = null
      ): StateChangeErrored = StateChangeErrored(message, performanceReport)
    }
  }

  @ConsistentCopyVisibility
  data class StateChangeDestroyed private constructor(
    @get:JsonProperty("e")
    val performanceReport: `LocalVideoPlaybackProto$PlaybackPerformanceReport`?,
    @get:JsonProperty("f")
    val reason: `LocalVideoPlaybackProto$DestroyReason`?
  ) : `LocalVideoPlaybackProto$ConnectOnStateChangeServerMessage`(Type.DESTROYED) {

    fun copySafe(
      performanceReport: `LocalVideoPlaybackProto$PlaybackPerformanceReport`? = this.performanceReport,
      reason: `LocalVideoPlaybackProto$DestroyReason`? = this.reason
    ): StateChangeDestroyed = copy(performanceReport, reason)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("e") performanceReport: `LocalVideoPlaybackProto$PlaybackPerformanceReport`?,
        @JsonProperty("f") reason: `LocalVideoPlaybackProto$DestroyReason`?
      ): StateChangeDestroyed = StateChangeDestroyed(performanceReport, reason)

      operator fun invoke(
        performanceReport: `LocalVideoPlaybackProto$PlaybackPerformanceReport`? = null,
        reason: `LocalVideoPlaybackProto$DestroyReason`? = null
      ): StateChangeDestroyed = StateChangeDestroyed(performanceReport, reason)
    }
  }

  object StateChangeSeekStarted : `LocalVideoPlaybackProto$ConnectOnStateChangeServerMessage`(Type.SEEK_STARTED)

  // The end reason is non-null here, so a payload without "A" cannot build this subtype. Inside
  // this object "A" is a field name and does not clash with the "A?" discriminator.
  @ConsistentCopyVisibility
  data class StateChangeSeekEnded private constructor(
    @get:JsonProperty("A")
    val endReason: `LocalVideoPlaybackProto$SeekEndReason`
  ) : `LocalVideoPlaybackProto$ConnectOnStateChangeServerMessage`(Type.SEEK_ENDED) {

    fun copySafe(
      endReason: `LocalVideoPlaybackProto$SeekEndReason` = this.endReason
    ): StateChangeSeekEnded = copy(endReason)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") endReason: `LocalVideoPlaybackProto$SeekEndReason`
      ): StateChangeSeekEnded = StateChangeSeekEnded(endReason)

      operator fun invoke(
        endReason: `LocalVideoPlaybackProto$SeekEndReason`
      ): StateChangeSeekEnded = StateChangeSeekEnded(endReason)
    }
  }

  // Buffering puts its stall reason under "i", not "f", and carries no performance report.
  @ConsistentCopyVisibility
  data class StateChangeBuffering private constructor(
    @get:JsonProperty("i")
    val stallReason: `LocalVideoPlaybackProto$StallReason`?
  ) : `LocalVideoPlaybackProto$ConnectOnStateChangeServerMessage`(Type.BUFFERING) {

    fun copySafe(
      stallReason: `LocalVideoPlaybackProto$StallReason`? = this.stallReason
    ): StateChangeBuffering = copy(stallReason)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("i") stallReason: `LocalVideoPlaybackProto$StallReason`?
      ): StateChangeBuffering = StateChangeBuffering(stallReason)

      operator fun invoke(
        stallReason: `LocalVideoPlaybackProto$StallReason`? = null
      ): StateChangeBuffering = StateChangeBuffering(stallReason)
    }
  }

  object StateChangeReadyToPlay : `LocalVideoPlaybackProto$ConnectOnStateChangeServerMessage`(Type.READY_TO_PLAY)

  // One constant for each subtype; every subclass passes its matching constant to the base
  // constructor.
  enum class Type {
    IDLE,
    LOADING,
    PLAYING,
    PAUSED,
    ERRORED,
    DESTROYED,
    SEEK_STARTED,
    SEEK_ENDED,
    BUFFERING,
    READY_TO_PLAY
  }
}
