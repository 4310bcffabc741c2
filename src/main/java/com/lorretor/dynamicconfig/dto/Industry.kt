/*
 * Holds one industry entry read from JSON by Jackson, nesting lists of search filters and
 * carousels.
 */
package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped rather than causing a failure; subtitle, filters, carousels and
 * forSkipping default to null, so they stay null when absent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Industry(
        @JsonProperty("title") val title: String,
        @JsonProperty("subtitle") val subtitle: String? = null,
        @JsonProperty("key") val key: String,
        @JsonProperty("thumbnail") val thumbnail: String,
        @JsonProperty("keyword") val keyword: String,
        @JsonProperty("elevationAmount") val elevationAmount: Int,
        @JsonProperty("filters") val filters: List<SearchFilter>? = null,
        @JsonProperty("carousels") val carousels: List<Carousel>? = null,
        @JsonProperty("forSkipping") val forSkipping: Boolean? = null
)
