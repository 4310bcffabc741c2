package com.lorretor.analytics.protos.events.mobile

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * One user action recorded in a webview crash report; name and timestamp are required.
 */
data class UserOperation(
  @JsonProperty("name")
  val name: String,
  @JsonProperty("timestamp")
  val timestamp: Double,
  @JsonProperty("type")
  val type: String? = null
) {
  fun toMap(): Map<String, Any> {
    return mutableMapOf<String, Any>().apply {
        put("name", name)
        put("timestamp", timestamp)
        // The type key is left out when null.
        type?.let { put("type", it) }
    }
  }
}
