/*
 * One entry of DocumentSummary.pages, carrying an optional page title and an optional thumbnail
 * URL string. Both parameters of create are nullable, so an empty JSON object {} yields a
 * PageSummary whose two fields are both null.
 */
package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class PageSummary(
    @get:JsonProperty("pageTitle") @param:JsonProperty("pageTitle") val pageTitle: String? = null,
    @get:JsonProperty("thumbnailUrl") @param:JsonProperty("thumbnailUrl") val thumbnailUrl:
            String? = null,
) {
    companion object {
        @JvmStatic
        @JsonCreator
        fun create(
            @JsonProperty("pageTitle")
            pageTitle: String?,
            @JsonProperty("thumbnailUrl")
            thumbnailUrl: String?,
        ): PageSummary {
            return PageSummary(
                pageTitle = pageTitle,
                thumbnailUrl = thumbnailUrl,
            )
        }
    }
}
