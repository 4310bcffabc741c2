/*
 * Carries education publishing options as a Jackson-mapped value. The getters write each field
 * under a one-letter key from B to G, and the create factory reads the same keys back into an
 * EduUiState.
 */
package com.lorretor.design.frontend.ui.editor.publish.education.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class EduUiStateProto {
    /**
     * The constructor defaults leave both strings and the alert flag null, the two flyout and
     * pass-back flags false, and the item types list empty.
     */
    data class EduUiState(
        @get:JsonProperty("B") val ltiPlatform: String? = null,
        @get:JsonProperty("C") val assignmentStartLocation: String? = null,
        @get:JsonProperty("D") val enableContentItemSelectionFlyout: Boolean = false,
        @get:JsonProperty("E") val canPassBackMultipleContentItems: Boolean = false,
        @get:JsonProperty("F") val supportedContentItemTypes: List<String> = emptyList(),
        @get:JsonProperty("G") val showSubmitAssignmentInfoAlert: Boolean? = null
    ) {
        companion object {
            /**
             * A JSON object that omits F or sets it to null yields an empty
             * supportedContentItemTypes, so that property is never null. B, C and G may still come
             * through as null.
             */
            @JsonCreator
            @JvmStatic
            fun create(
                @JsonProperty("B") ltiPlatform: String?,
                @JsonProperty("C") assignmentStartLocation: String?,
                @JsonProperty("D") enableContentItemSelectionFlyout: Boolean,
                @JsonProperty("E") canPassBackMultipleContentItems: Boolean,
                @JsonProperty("F") supportedContentItemTypes: List<String>?,
                @JsonProperty("G") showSubmitAssignmentInfoAlert: Boolean?
            ) = EduUiState(
                ltiPlatform = ltiPlatform,
                assignmentStartLocation = assignmentStartLocation,
                enableContentItemSelectionFlyout = enableContentItemSelectionFlyout,
                canPassBackMultipleContentItems = canPassBackMultipleContentItems,
                supportedContentItemTypes = supportedContentItemTypes ?: emptyList(),
                showSubmitAssignmentInfoAlert = showSubmitAssignmentInfoAlert
            )
        }
    }
}
