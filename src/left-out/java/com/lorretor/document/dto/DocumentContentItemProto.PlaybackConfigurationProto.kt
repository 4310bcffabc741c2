package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Subtype names "A" and "B" are written under the "A?" key; renaming either breaks reading stored
 * JSON.
 */
@JsonTypeInfo(
  use = JsonTypeInfo.Id.NAME,
  include = JsonTypeInfo.As.PROPERTY,
  property = "A?"
)
@JsonSubTypes(
  JsonSubTypes.Type(
    name = "A",
    value = `DocumentContentItemProto$PlaybackConfigurationProto`.StickyScrollPlaybackProto::class
  ),
  JsonSubTypes.Type(
    name = "B",
    value = `DocumentContentItemProto$PlaybackConfigurationProto`.ViewportScrollPlaybackProto::class
  )
)
sealed class `DocumentContentItemProto$PlaybackConfigurationProto`(
  @field:JsonIgnore val type: Type
) {

  enum class Type {
    STICKY_SCROLL,
    VIEWPORT_SCROLL
  }

  /**
   * The copy visibility matches the private constructor, so copySafe is the only public way to
   * derive a changed instance.
   */
  @ConsistentCopyVisibility
  data class StickyScrollPlaybackProto private constructor(
    @get:JsonProperty("C")
    val scrollRate: String,
    @get:JsonProperty("F")
    val progressBarStyle: `DocumentContentItemProto$ScrollProgressBarStyleProto`?
  ) : `DocumentContentItemProto$PlaybackConfigurationProto`(Type.STICKY_SCROLL) {

    // Public counterpart of the private generated copy.
    fun copySafe(
      scrollRate: String = this.scrollRate,
      progressBarStyle: `DocumentContentItemProto$ScrollProgressBarStyleProto`? = this.progressBarStyle
    ): StickyScrollPlaybackProto = copy(scrollRate, progressBarStyle)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("C")
        scrollRate: String,
        @JsonProperty("F")
        progressBarStyle: `DocumentContentItemProto$ScrollProgressBarStyleProto`?
      ): StickyScrollPlaybackProto = StickyScrollPlaybackProto(scrollRate, progressBarStyle)

      // progressBarStyle defaults to null, matching its nullable "F" field, while scrollRate stays
      // required.
      operator fun invoke(
        scrollRate: String,
        progressBarStyle: `DocumentContentItemProto$ScrollProgressBarStyleProto`? = null
      ): StickyScrollPlaybackProto = StickyScrollPlaybackProto(scrollRate, progressBarStyle)
    }
  }

  /**
   * The constructor stores startPosition and endPosition unchecked, so any ordering or range
   * between them is left to callers.
   */
  @ConsistentCopyVisibility
  data class ViewportScrollPlaybackProto private constructor(
    @get:JsonProperty("D")
    val startPosition: Double,
    @get:JsonProperty("E")
    val endPosition: Double
  ) : `DocumentContentItemProto$PlaybackConfigurationProto`(Type.VIEWPORT_SCROLL) {

    // Public counterpart of the private generated copy.
    fun copySafe(
      startPosition: Double = this.startPosition,
      endPosition: Double = this.endPosition
    ): ViewportScrollPlaybackProto = copy(startPosition, endPosition)

    companion object {
      // Jackson uses this factory because the constructor is private; "D" and "E" bind to
      // primitive doubles.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("D")
        startPosition: Double,
        @JsonProperty("E")
        endPosition: Double
      ): ViewportScrollPlaybackProto = ViewportScrollPlaybackProto(startPosition, endPosition)

      operator fun invoke(
        startPosition: Double,
        endPosition: Double
      ): ViewportScrollPlaybackProto = ViewportScrollPlaybackProto(startPosition, endPosition)
    }
  }
}
