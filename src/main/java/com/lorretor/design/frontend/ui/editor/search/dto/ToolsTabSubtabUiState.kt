/*
 * Defines which subtab of the tools tab is showing, as a Jackson-serializable sealed hierarchy.
 * Five subtabs carry no data and are singleton objects. The draw subtab also holds an optional
 * tool, fill colour and stroke width. Its constructor is private, so code builds it through
 * invoke, reads it from JSON through fromJson and changes it through copySafe. The Type enum lets
 * Kotlin code tell the variants apart, while JSON relies only on the short type id.
 */
package com.lorretor.design.frontend.ui.editor.search.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Jackson writes the subtype id into the same JSON object under the key "A?", using the one-letter
 * names below; for example, the table subtab serializes as {"A?":"F"}.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "A?", include = JsonTypeInfo.As.PROPERTY)
@JsonSubTypes(
    *[
        JsonSubTypes.Type(ToolsTabSubtabUiState.ShapeSubtabUiState::class, name = "A"),
        JsonSubTypes.Type(ToolsTabSubtabUiState.LineSubtabUiState::class, name = "B"),
        JsonSubTypes.Type(ToolsTabSubtabUiState.StickyNoteSubtabUiState::class, name = "C"),
        JsonSubTypes.Type(ToolsTabSubtabUiState.DrawSubtabUiState::class, name = "D"),
        JsonSubTypes.Type(ToolsTabSubtabUiState.TextSubtabUiState::class, name = "E"),
        JsonSubTypes.Type(ToolsTabSubtabUiState.TableSubtabUiState::class, name = "F")
    ]
)
/**
 * The type field is marked ignored for Jackson, so it never appears in JSON; on reading, the
 * constructor of the chosen subtype sets it.
 */
sealed class ToolsTabSubtabUiState(
    @field:JsonIgnore val type: Type
) {
    enum class Type {
        SHAPE_SUBTAB,
        LINE_SUBTAB,
        STICKY_NOTE_SUBTAB,
        DRAW_SUBTAB,
        TEXT_SUBTAB,
        TABLE_SUBTAB
    }

    object ShapeSubtabUiState : ToolsTabSubtabUiState(Type.SHAPE_SUBTAB)
    object LineSubtabUiState : ToolsTabSubtabUiState(Type.LINE_SUBTAB)
    object StickyNoteSubtabUiState : ToolsTabSubtabUiState(Type.STICKY_NOTE_SUBTAB)
    object TextSubtabUiState : ToolsTabSubtabUiState(Type.TEXT_SUBTAB)
    object TableSubtabUiState : ToolsTabSubtabUiState(Type.TABLE_SUBTAB)

    /**
     * With this annotation the generated copy is as private as the constructor, so code outside
     * the class uses copySafe to change fields.
     */
    @ConsistentCopyVisibility
    data class DrawSubtabUiState private constructor(
        @get:JsonProperty("A") val tool: DrawingTool?,
        @get:JsonProperty("B") val fillColor: String?,
        @get:JsonProperty("C") val strokeWidth: Double?
    ) : ToolsTabSubtabUiState(Type.DRAW_SUBTAB) {

        /**
         * Each argument defaults to the current value, so copySafe(strokeWidth = 2.0) keeps tool
         * and fillColor and replaces only the width.
         */
        fun copySafe(
            tool: DrawingTool? = this.tool,
            fillColor: String? = this.fillColor,
            strokeWidth: Double? = this.strokeWidth
        ): DrawSubtabUiState = copy(tool, fillColor, strokeWidth)

        companion object {
            // Jackson cannot reach the private constructor, so it builds instances here from keys
            // "A", "B" and "C"; any key missing from the JSON arrives as null.
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("A") tool: DrawingTool?,
                @JsonProperty("B") fillColor: String?,
                @JsonProperty("C") strokeWidth: Double?
            ): DrawSubtabUiState = DrawSubtabUiState(tool, fillColor, strokeWidth)

            // Lets callers write DrawSubtabUiState(...) as if calling a constructor, with every
            // field defaulting to null.
            operator fun invoke(
                tool: DrawingTool? = null,
                fillColor: String? = null,
                strokeWidth: Double? = null
            ): DrawSubtabUiState = DrawSubtabUiState(tool, fillColor, strokeWidth)
        }
    }
}
