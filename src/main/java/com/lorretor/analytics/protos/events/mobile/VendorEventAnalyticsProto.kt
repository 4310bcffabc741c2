/*
 * Holds a messaging vendor ID mapping event. Its two strings use the same keys in the Jackson
 * annotations and in toMap.
 */
package com.lorretor.analytics.protos.events.mobile

import com.fasterxml.jackson.annotation.JsonProperty
import events.EventProperties

class VendorEventAnalyticsProto {
  data class MessagingVendorIdMappedEventProperties(
      @JsonProperty("vendor_id")
      val vendorId: String,
      @JsonProperty("vendor")
      val vendor: String,
  ) : EventProperties {
    override fun toMap(): Map<String, Any> = mapOf<String, Any>(
        "vendor_id" to vendorId,
        "vendor" to vendor
    )
    /**
     * Constant for every instance and not included in toMap.
     */
    override val eventType: String
      get() = "messaging_vendor_id_mapped"
  }
}
