/*
 * Carries one nullable flag of editor UI state, which Jackson writes and reads under key "A".
 * Construction is limited to the companion, and updates go through copySafe.
 */
package com.lorretor.design.frontend.ui.editor.editing.replacing.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class ReplacingUiStateProto {
    /**
     * Makes the generated copy private like the constructor, so copySafe is the only public way to
     * derive a changed instance.
     */
    @ConsistentCopyVisibility
    data class ReplacingUiState private constructor(
        @get:JsonProperty("A")
        val openMultipleMediaReplace: Boolean?
    ) {
        companion object {
            // Jackson entry point; fields are serialized under short keys
            @JvmStatic
            @JsonCreator
            fun fromJson(@JsonProperty("A") openMultipleMediaReplace: Boolean?): ReplacingUiState =
                ReplacingUiState(openMultipleMediaReplace)

            operator fun invoke(openMultipleMediaReplace: Boolean? = null): ReplacingUiState =
                ReplacingUiState(openMultipleMediaReplace)
        }
        fun copySafe(openMultipleMediaReplace: Boolean? = this.openMultipleMediaReplace): ReplacingUiState =
            copy(openMultipleMediaReplace = openMultipleMediaReplace)
    }
}
