/*
 * Wraps one nullable flag of editor UI state that Jackson maps to key "A". The constructor and
 * generated copy are private, so instances come only from the companion's invoke or fromJson and
 * change only through copySafe.
 */
package com.lorretor.design.frontend.ui.editor.editing.quickactions.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class QuickActionsUiStateProto {
    @ConsistentCopyVisibility
    data class QuickActionsUiState private constructor(
        @get:JsonProperty("A")
        val openOnLoad: Boolean?
    ) {
        companion object {
            // Jackson entry point; fields are serialized under short keys
            @JvmStatic
            @JsonCreator
            fun fromJson(@JsonProperty("A") openOnLoad: Boolean?): QuickActionsUiState =
                QuickActionsUiState(openOnLoad)

            /**
             * Lets callers write QuickActionsUiState() despite the private constructor; an omitted
             * flag stays null.
             */
            operator fun invoke(openOnLoad: Boolean? = null): QuickActionsUiState =
                QuickActionsUiState(openOnLoad)
        }
        fun copySafe(openOnLoad: Boolean? = this.openOnLoad): QuickActionsUiState = copy(openOnLoad = openOnLoad)
    }
}
