/*
 * Jackson model of a feature banner: the banner URL, optional time bounds and campaign name come
 * from named keys. deepLink holds the "deepLink" object and also every other unmatched key with a
 * non-null value, which the any-setter adds to the same map.
 */
package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonAnySetter
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class FeatureBannerExperimentContent(
  @JsonProperty("bannerUrl") val bannerUrl: String,
  @JsonProperty("deepLink")
  private val _deepLink: MutableMap<String, Any> = mutableMapOf(),
  @JsonProperty("minTime") val minTime: Long?,
  @JsonProperty("maxTime") val maxTime: Long?,
  @JsonProperty("campaignName") val campaignName: String?
) {

  /**
   * This is the same map instance as _deepLink, so entries that setDeepLink adds during parsing
   * appear here.
   */
  val deepLink: Map<String, Any> = _deepLink

  // Collects unknown JSON properties with non-null values into the deep link map
  @SuppressWarnings("unused")
  @JsonAnySetter private fun setDeepLink(key: String, value: Any?) {
    value?.let {
      _deepLink[key] = it
    }
  }
}
