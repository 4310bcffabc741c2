/*
 * Holds two nullable flags for the editor's resizing menu, which Jackson writes and reads under
 * keys "A" and "B"; the getter keys and the fromJson keys must stay paired for a value to
 * round-trip. Callers create it through invoke, where each omitted flag is null, and derive new
 * values through copySafe.
 */
package com.lorretor.design.frontend.ui.editor.editing.resizingmenu.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class ResizingMenuUiStateProto {
    @ConsistentCopyVisibility
    data class ResizingMenuUiState private constructor(
        @get:JsonProperty("A")
        val openResizingMenu: Boolean?,
        @get:JsonProperty("B")
        val disableResizingMenu: Boolean?
    ) {
        companion object {
            // Jackson entry point; fields are serialized under short keys
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A") openResizingMenu: Boolean?,
                @JsonProperty("B") disableResizingMenu: Boolean?
            ): ResizingMenuUiState = ResizingMenuUiState(openResizingMenu, disableResizingMenu)

            operator fun invoke(
                openResizingMenu: Boolean? = null,
                disableResizingMenu: Boolean? = null
            ): ResizingMenuUiState = ResizingMenuUiState(openResizingMenu, disableResizingMenu)
        }
        /**
         * Each omitted argument keeps the current value: on a state with A=true and B=null,
         * copySafe(disableResizingMenu = true) yields A=true and B=true.
         */
        fun copySafe(
            openResizingMenu: Boolean? = this.openResizingMenu,
            disableResizingMenu: Boolean? = this.disableResizingMenu
        ): ResizingMenuUiState = copy(
            openResizingMenu = openResizingMenu,
            disableResizingMenu = disableResizingMenu
        )
    }
}
