package com.lorretor.analytics.protos.events.mobile

import com.fasterxml.jackson.annotation.JsonProperty
import events.EventProperties

/**
 * Payload for the deeplink_triggered event. Only actionType is required, and urlQueryKeys defaults
 * to an empty list rather than null.
 */
data class DeeplinkTriggeredEventProperties(
  @param:JsonProperty("url_path") @field:JsonProperty("url_path") val urlPath: String? = null,
  @param:JsonProperty("url_query_keys") @field:JsonProperty("url_query_keys") val urlQueryKeys: List<String> = listOf(),
  @param:JsonProperty("source") @field:JsonProperty("source") val source: String? = null,
  @param:JsonProperty("action_type") @field:JsonProperty("action_type") val actionType: String,
  @param:JsonProperty("app_store_event_card") @field:JsonProperty("app_store_event_card") val appStoreEventCard: String? = null,
  @param:JsonProperty("destination") @field:JsonProperty("destination") val destination: String? = null,
) : EventProperties {
  override val eventType: String
    get() = "deeplink_triggered"

  /**
   * Nullable properties are left out of the map instead of being stored as null, because the map's
   * value type is the non-null Any.
   */
  override fun toMap(): Map<String, Any> {
    val propertyMap = mutableMapOf<String, Any>()
    if (urlPath != null) {
      propertyMap["url_path"] = urlPath
    }
    // The query keys are always written, even when the list is empty, so consumers can tell "no
    // query keys" apart from a missing property.
    propertyMap["url_query_keys"] = urlQueryKeys
    if (source != null) {
      propertyMap["source"] = source
    }
    propertyMap["action_type"] = actionType
    if (appStoreEventCard != null) {
      propertyMap["app_store_event_card"] = appStoreEventCard
    }
    if (destination != null) {
      propertyMap["destination"] = destination
    }
    return propertyMap
  }
}
