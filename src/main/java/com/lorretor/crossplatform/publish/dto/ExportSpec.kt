/*
 * Holds an export width and height as two Ints under matching JSON keys, built by Jackson through
 * create; no range check is made, so zero or negative values pass unchanged.
 */
package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class ExportSpec(
    @get:JsonProperty("width") @param:JsonProperty("width") val width: Int,
    @get:JsonProperty("height") @param:JsonProperty("height") val height: Int,
) {
    companion object {
        @JvmStatic
        @JsonCreator
        fun create(
            @JsonProperty("width")
            width: Int,
            @JsonProperty("height")
            height: Int,
        ): ExportSpec {
            return ExportSpec(
                width = width,
                height = height,
            )
        }
    }
}
