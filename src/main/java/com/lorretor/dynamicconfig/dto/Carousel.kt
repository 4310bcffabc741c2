/*
 * Jackson model of a carousel entry: title and type are required, categoryId and searchQuery
 * default to null when missing, and unknown keys are ignored.
 */
package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class Carousel(
  @JsonProperty("title") val title: String,
  @JsonProperty("type") val type: String,
  @JsonProperty("categoryId") val categoryId: String? = null,
  @JsonProperty("searchQuery") val searchQuery: String? = null
)
