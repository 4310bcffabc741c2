/*
 * Describes an ad for analytics. Jackson reads and writes it under the annotated property names,
 * and toMap copies it into a new mutable map under those same keys. The three identifying strings
 * are always present, and the five nullable fields are conditional.
 */
package com.lorretor.analytics.protos.events.publish

import com.fasterxml.jackson.annotation.JsonProperty

class AdMetadataAnalyticsProto {
  /**
   * Metadata describing an ad. Optional fields are left out of the map when null.
   */
  data class AdMetadata(
    @JsonProperty("adType")
    val adType: String,
    @JsonProperty("adCampaignId")
    val adCampaignId: String,
    @JsonProperty("adGroupId")
    val adGroupId: String,
    @JsonProperty("adIsPaused")
    val adIsPaused: Boolean? = null,
    @JsonProperty("adPageId")
    val adPageId: String? = null,
    @JsonProperty("adCallToAction")
    val adCallToAction: String? = null,
    @JsonProperty("adOrigin")
    val adOrigin: String? = null,
    @JsonProperty("adIdentityId")
    val adIdentityId: String? = null,
  ) {
    fun toMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      put("adType", adType)
      put("adCampaignId", adCampaignId)
      put("adGroupId", adGroupId)
      // For example, with only adOrigin set the map holds four keys, so readers must test whether
      // a key exists rather than test for a null value.
      adIsPaused?.also{ put("adIsPaused", it) }
      adPageId?.also{ put("adPageId", it) }
      adCallToAction?.also{ put("adCallToAction", it) }
      adOrigin?.also{ put("adOrigin", it) }
      adIdentityId?.also{ put("adIdentityId", it) }
    }
  }
}
