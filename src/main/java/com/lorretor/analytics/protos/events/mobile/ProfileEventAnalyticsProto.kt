/*
 * Holds a brand switch analytics event. Its two brand IDs use the same keys in the Jackson
 * annotations and in toMap.
 */
package com.lorretor.analytics.protos.events.mobile

import com.fasterxml.jackson.annotation.JsonProperty
import events.EventProperties

class ProfileEventAnalyticsProto {
  data class BrandSwitchedEventProperties(
      @JsonProperty("from_brand_id")
      val fromBrandId: String,
      @JsonProperty("to_brand_id")
      val toBrandId: String,
  ) : EventProperties {
    /**
     * Both IDs are non-null, so the map always holds exactly two entries.
     */
    override fun toMap(): Map<String, Any> = mapOf<String, Any>(
        "from_brand_id" to fromBrandId,
        "to_brand_id" to toBrandId
    )
    override val eventType: String
      get() = "brand_switched"
  }
}
