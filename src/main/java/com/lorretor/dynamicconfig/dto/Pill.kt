/*
 * Links a category id to a url, read from JSON with unknown keys ignored.
 */
package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class Pill(
        @JsonProperty("categoryId") val categoryId: String,
        @JsonProperty("url") val url: String
)
