/*
 * Holds one assistant analytics context, which Jackson can read from and write to snake_case JSON
 * keys, and flattens it into a string-keyed map. The constructor parameters and the fields carry
 * the same JsonProperty names, so reading and writing share one key set. toMap spells out those
 * keys again by hand, so renaming a key means changing it in both places.
 */
package com.lorretor.analytics.protos.events.uservoice

import com.fasterxml.jackson.annotation.JsonProperty

class MagicAssistantContextAnalyticsProto {

  /**
   * Kotlin callers must pass only assistantSessionId; every other field defaults to null or an
   * empty list.
   */
  data class MagicAssistantContext(

      @param:JsonProperty("assistant_session_id")
      @field:JsonProperty("assistant_session_id")
      val assistantSessionId: String,

      @param:JsonProperty("assistant_thread_session_id")
      @field:JsonProperty("assistant_thread_session_id")
      val assistantThreadSessionId: String? = null,

      @param:JsonProperty("version")
      @field:JsonProperty("version")
      val version: String? = null,

      @param:JsonProperty("location")
      @field:JsonProperty("location")
      val location: String? = null,

      @param:JsonProperty("assistant_active_thread_id")
      @field:JsonProperty("assistant_active_thread_id")
      val assistantActiveThreadId: String? = null,

      @param:JsonProperty("preview_id")
      @field:JsonProperty("preview_id")
      val previewId: String? = null,

      @param:JsonProperty("tab")
      @field:JsonProperty("tab")
      val tab: String? = null,

      @param:JsonProperty("sub_tab")
      @field:JsonProperty("sub_tab")
      val subTab: String? = null,

      @param:JsonProperty("used_apps")
      @field:JsonProperty("used_apps")
      val usedApps: List<String> = emptyList(),
  ) {
    /**
     * The map's values are typed Any and cannot be null, so each null optional field is left out
     * instead of being stored. For example, a context with only a session id gives a map with two
     * entries: assistant_session_id and used_apps set to an empty list.
     */
    fun toMap(): Map<String, Any> {
      val map = mutableMapOf<String, Any>(
        "assistant_session_id" to assistantSessionId,
      )
      assistantThreadSessionId?.let { map["assistant_thread_session_id"] = it }
      version?.let { map["version"] = it }
      location?.let { map["location"] = it }
      assistantActiveThreadId?.let { map["assistant_active_thread_id"] = it }
      previewId?.let { map["preview_id"] = it }
      tab?.let { map["tab"] = it }
      subTab?.let { map["sub_tab"] = it }
      // used_apps is always written, even when the list is empty.
      map["used_apps"] = usedApps
      return map
    }
  }
}
