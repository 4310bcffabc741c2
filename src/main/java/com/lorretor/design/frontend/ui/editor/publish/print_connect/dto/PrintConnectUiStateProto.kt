/*
 * Immutable JSON-mapped holder for three optional integers, nested in a wrapper class. Code builds
 * it through the companion's invoke and Jackson through fromJson, and both reach the private
 * constructor. copySafe returns changed copies. The getter keys "A", "B" and "C" must match the
 * fromJson parameters.
 */
package com.lorretor.design.frontend.ui.editor.publish.print_connect.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class PrintConnectUiStateProto {

    data class PrintConnectUiState private constructor(
        @get:JsonProperty("A") val bleed: Int?,
        @get:JsonProperty("B") val minPages: Int?,
        @get:JsonProperty("C") val maxPages: Int?
    ) {

        /**
         * Arguments are passed to copy by position, so their order must follow the constructor's.
         * Any argument left out keeps its current value.
         */
        fun copySafe(
            bleed: Int? = this.bleed,
            minPages: Int? = this.minPages,
            maxPages: Int? = this.maxPages
        ): PrintConnectUiState {
            return copy(bleed, minPages, maxPages)
        }

        companion object {
            operator fun invoke(
                bleed: Int? = null,
                minPages: Int? = null,
                maxPages: Int? = null
            ): PrintConnectUiState {
                return PrintConnectUiState(bleed = bleed, minPages = minPages, maxPages = maxPages)
            }

            /**
             * A key missing from the JSON arrives here as null, so a partial object still loads.
             */
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A") bleed: Int?,
                @JsonProperty("B") minPages: Int?,
                @JsonProperty("C") maxPages: Int?
            ): PrintConnectUiState {
                return PrintConnectUiState(
                    bleed = bleed,
                    minPages = minPages,
                    maxPages = maxPages
                )
            }
        }
    }
}
