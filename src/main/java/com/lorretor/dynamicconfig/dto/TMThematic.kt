/*
 * Holds one thematic entry that Jackson reads from JSON, ignoring unknown keys. All four strings
 * are non-null and have no defaults.
 */
package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class TMThematic(
    @JsonProperty("title") val title: String,
    @JsonProperty("key") val key: String,
    @JsonProperty("thumbnail") val thumbnail: String,
    @JsonProperty("keyword") val keyword: String
)
