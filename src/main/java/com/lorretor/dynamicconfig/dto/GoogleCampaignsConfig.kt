/*
 * Parses the JSON experiments object into a map of untyped values, dropping other top-level
 * fields.
 */
package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class GoogleCampaignsConfig(
  @JsonProperty("experiments") val experiments: Map<String, Any>
)
