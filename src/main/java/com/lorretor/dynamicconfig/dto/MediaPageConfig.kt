/*
 * Describes a media page by type and category id, with optional pills read from JSON.
 */
package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Missing pills stay null, not empty.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class MediaPageConfig(
        @JsonProperty("type") val type: String,
        @JsonProperty("categoryId") val categoryId: String,
        @JsonProperty("pills") val pills: List<Pill>? = null
)
