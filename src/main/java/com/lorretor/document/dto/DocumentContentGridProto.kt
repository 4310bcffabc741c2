/*
 * Holds a grid layout that Jackson reads and writes under the one-letter JSON keys A to E: a
 * template list, column widths, row heights and two spacing doubles. The constructor is private,
 * so code builds instances through the companion invoke, Jackson through fromJson, and changed
 * copies through copySafe.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class DocumentContentGridProto {
data class GridLayoutProto private constructor(
    @get:JsonProperty("A") val template: List<Any>,
    @get:JsonProperty("B") val colWidths: List<String>,
    @get:JsonProperty("C") val rowHeights: List<String>,
    @get:JsonProperty("D") val colSpacing: Double,
    @get:JsonProperty("E") val rowSpacing: Double
) {
    // Public counterpart of the private data class copy
    fun copySafe(
        template: List<Any> = this.template,
        colWidths: List<String> = this.colWidths,
        rowHeights: List<String> = this.rowHeights,
        colSpacing: Double = this.colSpacing,
        rowSpacing: Double = this.rowSpacing
    ): GridLayoutProto = copy(template, colWidths, rowHeights, colSpacing, rowSpacing)

    companion object {
        // The lists default to empty but both spacings must be given, so
        // GridLayoutProto(colSpacing = 4.0, rowSpacing = 2.0) yields a grid with no template,
        // widths or heights.
        operator fun invoke(
            template: List<Any> = emptyList(),
            colWidths: List<String> = emptyList(),
            rowHeights: List<String> = emptyList(),
            colSpacing: Double,
            rowSpacing: Double
        ): GridLayoutProto = GridLayoutProto(template, colWidths, rowHeights, colSpacing, rowSpacing)

        // Missing or null A, B or C keys become empty lists, so a built grid never holds a null
        // list. D and E are primitive doubles, so how absent values are handled is left to the
        // Jackson settings.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") template: List<Any>?,
            @JsonProperty("B") colWidths: List<String>?,
            @JsonProperty("C") rowHeights: List<String>?,
            @JsonProperty("D") colSpacing: Double,
            @JsonProperty("E") rowSpacing: Double
        ) =
            GridLayoutProto(
                template = template ?: emptyList(),
                colWidths = colWidths ?: emptyList(),
                rowHeights = rowHeights ?: emptyList(),
                colSpacing = colSpacing,
                rowSpacing = rowSpacing
            )
    }
}
}
