/*
 * Immutable JSON-mapped holder for one optional flag, written under the key "A" and nested in a
 * wrapper class. The companion's invoke and fromJson are the only routes to the private
 * constructor. copySafe returns a changed copy.
 */
package com.lorretor.design.frontend.ui.editor.publish.success_panel.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class SuccessPanelUiStateProto {

    data class SuccessPanelUiState private constructor(
        @get:JsonProperty("A") val isRedirectedFromTemplatesPageAfterSignup: Boolean?
    ) {

        fun copySafe(
            isRedirectedFromTemplatesPageAfterSignup: Boolean? = this.isRedirectedFromTemplatesPageAfterSignup
        ): SuccessPanelUiState {
            return copy(isRedirectedFromTemplatesPageAfterSignup)
        }

        companion object {
            /**
             * The flag defaults to null, which is a third state distinct from false.
             */
            operator fun invoke(
                isRedirectedFromTemplatesPageAfterSignup: Boolean? = null
            ): SuccessPanelUiState {
                return SuccessPanelUiState(isRedirectedFromTemplatesPageAfterSignup)
            }

            /**
             * The "A" key here must equal the getter's key, or a serialized value is not read
             * back.
             */
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A") isRedirectedFromTemplatesPageAfterSignup: Boolean?
            ): SuccessPanelUiState {
                return SuccessPanelUiState(
                    isRedirectedFromTemplatesPageAfterSignup = isRedirectedFromTemplatesPageAfterSignup
                )
            }
        }
    }
}
