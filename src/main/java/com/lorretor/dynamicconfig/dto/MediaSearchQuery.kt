/*
 * Holds one JSON query string per media kind; each field may be absent and then stays null.
 */
package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * JSON keys differ from property names: illustration fills templatesQuery and sticker fills
 * graphicQuery.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class MediaSearchQuery(
        @JsonProperty("illustration") val templatesQuery: String? = null,
        @JsonProperty("photo") val photosQuery: String? = null,
        @JsonProperty("sticker") val graphicQuery: String? = null
)
