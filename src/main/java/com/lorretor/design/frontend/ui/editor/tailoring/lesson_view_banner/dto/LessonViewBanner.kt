/*
 * Carries three nullable identifiers as an immutable value that Jackson serialises under the keys
 * A, B and C instead of the property names. Code builds it through invoke, Jackson through
 * fromJson, and changes go through copySafe, which keeps every field not named. For example,
 * banner.copySafe(activityId = "x") keeps the folder and job identifiers.
 */
package com.lorretor.design.frontend.ui.editor.tailoring.lesson_view_banner.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class LessonViewBannerUiStateProto {
    /**
     * Keeps the generated copy private to match the constructor, so instances cannot be built
     * around the companion factories.
     */
    @ConsistentCopyVisibility
    data class LessonViewBanner private constructor(
            @get:JsonProperty("A")
            val containingSequencedFolderId: String?,
            @get:JsonProperty("B")
            val activityId: String?,
            @get:JsonProperty("C")
            val generatedActivityJobId: String?
    ) {
        // Public replacement for the generated copy, which stays private.
        fun copySafe(
                containingSequencedFolderId: String? = this.containingSequencedFolderId,
                activityId: String? = this.activityId,
                generatedActivityJobId: String? = this.generatedActivityJobId
        ): LessonViewBanner = copy(
                containingSequencedFolderId = containingSequencedFolderId,
                activityId = activityId,
                generatedActivityJobId = generatedActivityJobId
        )

        companion object {
            // JvmStatic exposes fromJson as a static method for Jackson. Renaming a Kotlin
            // property leaves the JSON unchanged, but editing a key here without the matching
            // getter annotation breaks deserialising saved data.
            @JvmStatic
            @JsonCreator
            fun fromJson(
                    @JsonProperty("A")
                    containingSequencedFolderId: String?,
                    @JsonProperty("B")
                    activityId: String?,
                    @JsonProperty("C")
                    generatedActivityJobId: String?
            ): LessonViewBanner = LessonViewBanner(
                    containingSequencedFolderId = containingSequencedFolderId,
                    activityId = activityId,
                    generatedActivityJobId = generatedActivityJobId
            )

            // Gives the same call syntax as a public constructor, with all three fields defaulting
            // to null.
            operator fun invoke(
                    containingSequencedFolderId: String? = null,
                    activityId: String? = null,
                    generatedActivityJobId: String? = null,
            ): LessonViewBanner = LessonViewBanner(
                    containingSequencedFolderId = containingSequencedFolderId,
                    activityId = activityId,
                    generatedActivityJobId = generatedActivityJobId
            )
        }
    }
}
