/*
 * Jackson model of one category discovery item, a required category ID and icon URL; extra keys
 * are ignored.
 */
package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class CategoryDiscoveryExperimentItem(
  @JsonProperty("categoryId") val categoryId: String,
  @JsonProperty("iconUrl") val iconUrl: String
)
