/*
 * Defines the JSON message types for several accessibility settings, grouped under one holder
 * class. Requests and client messages that carry no data are singleton objects. Each message that
 * does carry data is an immutable data class holding one Boolean. Jackson reads that Boolean from
 * the property "A" through the companion's fromJson and writes it back under the same key through
 * the annotated getter. Kotlin callers create instances with the companion invoke and change them
 * with copySafe, because the constructor and copy are private.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Serves only as a namespace: it has no state of its own.
 */
public class AccessibilityProto {
  /**
   * Types without a payload are objects, so each has exactly one instance.
   */
  public object ConnectAutoPlayVideosSettingsClientMessage

  public object ConnectAutoPlayVideosSettingsRequest

  @ConsistentCopyVisibility
  public data class ConnectAutoPlayVideosSettingsServerMessage
  /**
   * With ConsistentCopyVisibility, the private constructor also makes the generated copy private,
   * so outside code creates instances only through invoke or fromJson.
   */
  private constructor(
    @get:JsonProperty("A")
    public val enabled: Boolean,
  ) {
    // Public wrapper over the private copy; with a single field, the result equals a new instance
    // built from the given value.
    public fun copySafe(enabled: Boolean): ConnectAutoPlayVideosSettingsServerMessage =
        copy(enabled = enabled)

    public companion object {
      // JsonCreator makes Jackson deserialize through this factory, so input such as {"A":true}
      // yields an instance whose enabled is true.
      @JvmStatic
      @JsonCreator
      public fun fromJson(@JsonProperty("A") enabled: Boolean): ConnectAutoPlayVideosSettingsServerMessage =
          ConnectAutoPlayVideosSettingsServerMessage(enabled)

      // Lets callers write ConnectAutoPlayVideosSettingsServerMessage(true) as though they were
      // calling the constructor.
      public operator fun invoke(enabled: Boolean): ConnectAutoPlayVideosSettingsServerMessage =
          ConnectAutoPlayVideosSettingsServerMessage(enabled)
    }
  }

  public object ConnectReduceMotionClientMessage

  @ConsistentCopyVisibility
  public data class ConnectReduceMotionServerMessage
  private constructor(
    @get:JsonProperty("A")
    public val enabled: Boolean,
  ) {
    public fun copySafe(enabled: Boolean): ConnectReduceMotionServerMessage = copy(enabled = enabled)

    public companion object {
      @JvmStatic
      @JsonCreator
      public fun fromJson(@JsonProperty("A") enabled: Boolean): ConnectReduceMotionServerMessage =
          ConnectReduceMotionServerMessage(enabled)

      public operator fun invoke(enabled: Boolean): ConnectReduceMotionServerMessage =
          ConnectReduceMotionServerMessage(enabled)
    }
  }

  public object ConnectReduceMotionSettingsRequest

  @ConsistentCopyVisibility
  public data class SetTextSizeSettingsRequest
  private constructor(
    @get:JsonProperty("A")
    public val respectSystemSettings: Boolean,
  ) {
    // Here the flag is named respectSystemSettings, yet it maps to the same key "A" as the other
    // messages.
    public fun copySafe(respectSystemSettings: Boolean): SetTextSizeSettingsRequest =
        copy(respectSystemSettings = respectSystemSettings)

    public companion object {
      @JvmStatic
      @JsonCreator
      public fun fromJson(@JsonProperty("A") respectSystemSettings: Boolean): SetTextSizeSettingsRequest =
          SetTextSizeSettingsRequest(respectSystemSettings)

      public operator fun invoke(respectSystemSettings: Boolean): SetTextSizeSettingsRequest =
          SetTextSizeSettingsRequest(respectSystemSettings)
    }
  }

  public object SetTextSizeSettingsResponse

  public object WatchCaptionsSettingsClientMessage

  public object WatchCaptionsSettingsRequest

  @ConsistentCopyVisibility
  public data class WatchCaptionsSettingsServerMessage
  /**
   * Serializes like the other server messages, so an instance with enabled false becomes
   * {"A":false}.
   */
  private constructor(
    @get:JsonProperty("A")
    public val enabled: Boolean,
  ) {
    public fun copySafe(enabled: Boolean): WatchCaptionsSettingsServerMessage = copy(enabled = enabled)

    public companion object {
      @JvmStatic
      @JsonCreator
      public fun fromJson(@JsonProperty("A") enabled: Boolean): WatchCaptionsSettingsServerMessage =
          WatchCaptionsSettingsServerMessage(enabled)

      public operator fun invoke(enabled: Boolean): WatchCaptionsSettingsServerMessage =
          WatchCaptionsSettingsServerMessage(enabled)
    }
  }

  public object WatchIncreaseContrastSettingsClientMessage

  public object WatchIncreaseContrastSettingsRequest

  /** Server message of the increase-contrast channel: the setting's state, like the captions one. */
  @ConsistentCopyVisibility
  public data class WatchIncreaseContrastSettingsServerMessage
  private constructor(
    @get:JsonProperty("A")
    public val enabled: Boolean,
  ) {
    public fun copySafe(enabled: Boolean): WatchIncreaseContrastSettingsServerMessage = copy(enabled = enabled)

    public companion object {
      @JvmStatic
      @JsonCreator
      public fun fromJson(@JsonProperty("A") enabled: Boolean): WatchIncreaseContrastSettingsServerMessage =
          WatchIncreaseContrastSettingsServerMessage(enabled)

      public operator fun invoke(enabled: Boolean): WatchIncreaseContrastSettingsServerMessage =
          WatchIncreaseContrastSettingsServerMessage(enabled)
    }
  }
}
