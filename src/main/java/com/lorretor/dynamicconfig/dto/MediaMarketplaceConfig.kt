/*
 * Parses three untyped JSON lists, where the JSON field page fills the property pageConfig, and
 * ignores unknown fields.
 */
package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class MediaMarketplaceConfig(
  @JsonProperty("thematic") val thematic: List<Any>,
  @JsonProperty("trending") val trending: List<Any>,
  @JsonProperty("page") val pageConfig: List<Any>
)
