package com.lorretor.crossplatform.playback.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

class LocalVideoPlaybackProto {
  enum class DestroyReason {
    DESTROY_REASON_CLOSED,

    DESTROY_REASON_ERROR;

    /**
     * Jackson writes each reason as its one-letter wire code, so renaming or reordering constants
     * does not change the JSON, but changing a code here breaks existing payloads.
     */
    @JsonValue
    fun getValue(): String =
        when (this) {
          DESTROY_REASON_CLOSED -> "A"
          DESTROY_REASON_ERROR -> "B"
        }

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(`value`: String): DestroyReason =
          when (value) {
            "A" -> DESTROY_REASON_CLOSED
            "B" -> DESTROY_REASON_ERROR
            else -> throw IllegalArgumentException("unknown DestroyReason value: ${value}")
          }
    }
  }

  object DestroyPlayerRequest

  object ConnectOnStateChangeRequest

  /**
   * The constructor is private so callers build through invoke or copySafe; a missing "A" field
   * yields a null report.
   */
  data class DestroyPlayerResponse private constructor(
    @get:JsonProperty("A")
    val performanceReport: PlaybackPerformanceReport?
  ) {
    fun copySafe(performanceReport: PlaybackPerformanceReport? = this.performanceReport):
        DestroyPlayerResponse = copy(
        performanceReport = performanceReport
    )

    companion object {
      operator fun invoke(performanceReport: PlaybackPerformanceReport? = null):
          DestroyPlayerResponse = DestroyPlayerResponse(
          performanceReport = performanceReport
      )

      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") performanceReport: PlaybackPerformanceReport?):
          DestroyPlayerResponse = DestroyPlayerResponse(
          performanceReport = performanceReport
      )
    }
  }
}
