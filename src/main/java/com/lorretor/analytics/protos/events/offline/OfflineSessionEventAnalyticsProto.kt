/*
 * Holds the payloads for two analytics events, one for an offline session starting and one for it
 * ending. Each reports a fixed event type string and copies its fields into a new map. The map
 * keys match the Jackson property names, so map output and JSON output use the same keys.
 */
package com.lorretor.analytics.protos.events.offline

import com.fasterxml.jackson.annotation.JsonProperty
import events.EventProperties

class OfflineSessionEventAnalyticsProto {
  /**
   * Properties of the "offline_session_ended" event. The reason field tells why the session was
   * ended.
   */
  data class OfflineSessionEndedEventProperties(
    @JsonProperty("runtime")
    val runtime: String,
    @JsonProperty("reason")
    val reason: String,
    @JsonProperty("duration")
    val duration: Double,
  ) : EventProperties {
    override val eventType: String
      get() = "offline_session_ended"

    /**
     * Every field goes in, so this map always has exactly three entries, with duration kept as a
     * Double.
     */
    override fun toMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      put("runtime", runtime)
      put("reason", reason)
      put("duration", duration)
    }
  }

  /**
   * Properties of the "offline_session_started" event.
   */
  data class OfflineSessionStartedEventProperties(
    @JsonProperty("runtime")
    val runtime: String,
  ) : EventProperties {
    override val eventType: String
      get() = "offline_session_started"

    override fun toMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      put("runtime", runtime)
    }
  }
}
