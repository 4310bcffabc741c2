/*
 * Holds one thematic JSON entry, a title, id and thumbnail, plus a nested media search query.
 */
package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Extra JSON keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class MMThematic(
        @JsonProperty("title") val title: String,
        @JsonProperty("id") val id: String,
        @JsonProperty("thumbnail") val thumbnail: String,
        @JsonProperty("searchQuery") val searchQuery: MediaSearchQuery
)
