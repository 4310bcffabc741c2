/*
 * Wraps one required string that Jackson reads and writes under the key A. Code creates it through
 * invoke, Jackson through fromJson, and copySafe replaces the string.
 */
package com.lorretor.design.frontend.ui.editor.tailoring.next_design_from_template_tooltip.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class NextDesignFromTemplateTooltipProto {
    @ConsistentCopyVisibility
    data class NextDesignFromTemplateTooltipState private constructor(
            @get:JsonProperty("A")
            val localisedQuery: String
    ) {
        // Public replacement for the generated copy, which stays private.
        fun copySafe(
                localisedQuery: String = this.localisedQuery
        ): NextDesignFromTemplateTooltipState = copy(
                localisedQuery = localisedQuery
        )

        companion object {
            // Because localisedQuery is non-null, input missing key A, or giving it null, fails
            // during deserialisation instead of producing an instance.
            @JvmStatic
            @JsonCreator
            fun fromJson(
                    @JsonProperty("A")
                    localisedQuery: String
            ): NextDesignFromTemplateTooltipState = NextDesignFromTemplateTooltipState(
                    localisedQuery = localisedQuery
            )

            // Has no default, unlike the other states' factories, so every caller must supply the
            // query.
            operator fun invoke(
                    localisedQuery: String
            ): NextDesignFromTemplateTooltipState = NextDesignFromTemplateTooltipState(
                    localisedQuery = localisedQuery
            )
        }
    }
}
