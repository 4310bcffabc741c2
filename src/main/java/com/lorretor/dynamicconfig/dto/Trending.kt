/*
 * Holds one trending entry that Jackson reads from JSON, ignoring unknown keys. All three fields
 * are non-null strings.
 */
package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class Trending(
    @JsonProperty("type") val type: String,
    @JsonProperty("categoryId") val categoryId: String,
    @JsonProperty("title") val title: String
)
