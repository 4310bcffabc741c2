/*
 * Defines the JSON-mapped request, response and stream-message types for the analytics client.
 * Each data class keeps its constructor private, so instances come only from its companion:
 * Jackson builds them through `fromJson`, and callers use `invoke` as if it were a constructor.
 * Properties are written under the short JSON keys "A" and "B". Messages without fields are
 * singleton objects.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class AnalyticsClientProto {
  public object TrackV2Response

  /**
   * Serialized as {"A": name, "B": properties}. The private constructor means instances come only
   * from the companion.
   */
  public data class TrackV2Request private constructor(
    @get:JsonProperty("A")
    val name: String,
    @get:JsonProperty("B")
    val properties: Map<String, String>,
  ) {
    /**
     * Delegates to the generated `copy`, returning a new instance with any given fields replaced.
     */
    public fun copySafe(name: String = this.name, properties: Map<String, String> =
        this.properties): TrackV2Request = copy(name = name, properties = properties)

    /**
     * Prints the Kotlin property names, not the JSON keys.
     */
    public override fun toString(): String = "TrackV2Request(name=${name}, properties=${properties})"

    public companion object {
      @JvmStatic
      @JsonCreator
      public fun fromJson(
        @JsonProperty("A")
        name: String,
        @JsonProperty("B")
        properties: Map<String, String>?,
      ): TrackV2Request = TrackV2Request(name, properties ?: emptyMap())
      /**
       * Lets callers write TrackV2Request("open"), with properties defaulting to an empty map.
       */
      public operator fun invoke(name: String, properties: Map<String, String> = emptyMap()): TrackV2Request =
          TrackV2Request(name, properties)
    }
  }

  public object GetAnonymousIdRequest

  /**
   * Follows the same pattern as TrackV2Request with the single key "A". Its `fromJson` has no null
   * fallback.
   */
  public data class GetAnonymousIdResponse private constructor(
    @get:JsonProperty("A")
    val anonymousId: String,
  ) {
    public fun copySafe(anonymousId: String = this.anonymousId): GetAnonymousIdResponse =
        copy(anonymousId = anonymousId)

    public override fun toString(): String = "GetAnonymousIdResponse(anonymousId=${anonymousId})"

    public companion object {
      @JvmStatic
      @JsonCreator
      public fun fromJson(@JsonProperty("A") anonymousId: String): GetAnonymousIdResponse =
          GetAnonymousIdResponse(anonymousId)
      public operator fun invoke(anonymousId: String): GetAnonymousIdResponse =
          GetAnonymousIdResponse(anonymousId)
    }
  }

  public object GetDeviceIdRequest

  public data class GetDeviceIdResponse private constructor(
    @get:JsonProperty("A")
    val deviceId: String,
  ) {
    public fun copySafe(deviceId: String = this.deviceId): GetDeviceIdResponse =
        copy(deviceId = deviceId)

    public override fun toString(): String = "GetDeviceIdResponse(deviceId=${deviceId})"

    public companion object {
      @JvmStatic
      @JsonCreator
      public fun fromJson(@JsonProperty("A") deviceId: String): GetDeviceIdResponse =
          GetDeviceIdResponse(deviceId)
      public operator fun invoke(deviceId: String): GetDeviceIdResponse =
          GetDeviceIdResponse(deviceId)
    }
  }

  public object GetSessionIdRequest

  public data class GetSessionIdResponse private constructor(
    @get:JsonProperty("A")
    val sessionId: String,
  ) {
    public fun copySafe(sessionId: String = this.sessionId): GetSessionIdResponse =
        copy(sessionId = sessionId)

    public override fun toString(): String = "GetSessionIdResponse(sessionId=${sessionId})"

    public companion object {
      @JvmStatic
      @JsonCreator
      public fun fromJson(@JsonProperty("A") sessionId: String): GetSessionIdResponse =
          GetSessionIdResponse(sessionId)
      public operator fun invoke(sessionId: String): GetSessionIdResponse =
          GetSessionIdResponse(sessionId)
    }
  }

  /**
   * These field-less request and response messages carry no state, so each is a single shared
   * instance.
   */
  public object ResetSessionIdRequest

  public object ResetSessionIdResponse

  public object ClearSessionIdRequest

  public object ClearSessionIdResponse

  public object ConnectAnalyticsContextRequest

  public object ConnectAnalyticsContextClientMessage

  public class ConnectAnalyticsContextServerMessage {
    /**
     * Lists the three kinds of change a server message on the analytics context stream can report.
     */
    public enum class Type {
      ACTIVE_USER_CHANGED,
      EXPERIMENTS_CHANGED,
      TRACKING_CONSENT_CHANGED;
    }
  }
}
