/*
 * Describes a premium pack read from JSON: its title, sku, icon, template ids and ad image
 * strings.
 */
package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Both lists are non-null and have no default value.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PremiumPack(
        @JsonProperty("title") val title: String,
        @JsonProperty("templateIds") val templateIds: List<String>,
        @JsonProperty("sku") val sku: String,
        @JsonProperty("adImages") val adImages: List<String>,
        @JsonProperty("icon") val icon: String
)
