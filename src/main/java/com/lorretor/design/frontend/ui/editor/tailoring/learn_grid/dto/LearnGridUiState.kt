/*
 * Holds three optional identifiers as an immutable value that Jackson writes and reads under the
 * short keys A, B and C. Instances come only from the companion: invoke for code, with every field
 * defaulting to null, and fromJson for Jackson. copySafe derives altered instances, and the outer
 * class only scopes the data class.
 */
package com.lorretor.design.frontend.ui.editor.tailoring.learn_grid.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class LearnGridUiStateProto {
    /**
     * Makes the generated copy as private as the constructor, so copySafe and the companion are
     * the only ways to get an instance.
     */
    @ConsistentCopyVisibility
    data class LearnGridUiState private constructor(
            @get:JsonProperty("A")
            val readyToTeachTemplateId: String?,
            @get:JsonProperty("B")
            val activityDraftId: String?,
            @get:JsonProperty("C")
            val activityCategory: String?
    ) {
        // Public replacement for the generated copy, which stays private.
        fun copySafe(
                readyToTeachTemplateId: String? = this.readyToTeachTemplateId,
                activityDraftId: String? = this.activityDraftId,
                activityCategory: String? = this.activityCategory
        ): LearnGridUiState = copy(
                readyToTeachTemplateId = readyToTeachTemplateId,
                activityDraftId = activityDraftId,
                activityCategory = activityCategory
        )

        companion object {
            // JvmStatic places fromJson on the class, where Jackson looks for a static creator.
            // Its keys must match the getter annotations, or a round trip drops values; a missing
            // key arrives as null.
            @JvmStatic
            @JsonCreator
            fun fromJson(
                    @JsonProperty("A")
                    readyToTeachTemplateId: String?,
                    @JsonProperty("B")
                    activityDraftId: String?,
                    @JsonProperty("C")
                    activityCategory: String?
            ): LearnGridUiState = LearnGridUiState(
                    readyToTeachTemplateId = readyToTeachTemplateId,
                    activityDraftId = activityDraftId,
                    activityCategory = activityCategory
            )

            // Lets callers write LearnGridUiState() or LearnGridUiState(activityDraftId = "d1")
            // despite the private constructor, leaving unnamed fields null.
            operator fun invoke(
                    readyToTeachTemplateId: String? = null,
                    activityDraftId: String? = null,
                    activityCategory: String? = null
            ): LearnGridUiState = LearnGridUiState(
                    readyToTeachTemplateId = readyToTeachTemplateId,
                    activityDraftId = activityDraftId,
                    activityCategory = activityCategory
            )
        }
    }
}
