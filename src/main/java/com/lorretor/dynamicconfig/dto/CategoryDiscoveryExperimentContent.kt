/*
 * Jackson model that wraps the category discovery items read from the "items" key and ignores any
 * other keys.
 */
package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class CategoryDiscoveryExperimentContent(
  @JsonProperty("items") val items: List<CategoryDiscoveryExperimentItem>
)
