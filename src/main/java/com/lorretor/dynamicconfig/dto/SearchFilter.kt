/*
 * Holds one search filter entry that Jackson reads from JSON, skipping unknown keys. Title and
 * type are non-null strings, and every other field is null when its key is absent.
 */
package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class SearchFilter(
    @JsonProperty("title") val title: String,
    @JsonProperty("type") val type: String,
    @JsonProperty("categoryId") val categoryId: String? = null,
    @JsonProperty("searchQuery") val searchQuery: String? = null,
    @JsonProperty("iconUrl") val iconUrl: String? = null,
    @JsonProperty("newLine") val newLine: Boolean? = null,
    @JsonProperty("elevationAmount") val elevationAmount: Int? = null
)
