/*
 * Maps style data to and from JSON with single-letter keys: a style id with optional color and
 * text parts. Each data class writes its fields under the letter on its getter and is read back
 * through a static factory marked as the JSON creator. The creators turn missing or null lists and
 * maps into empty ones, so readers never get null collections. Style holds one color part and one
 * text part, and the text part holds up to three TextAttributes.
 */
package com.lorretor.template.dto.style

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * StyleProto has no members of its own and only groups the nested classes.
 */
class StyleProto {

    data class Style(
        @get:JsonProperty("A") val id: String,
        @get:JsonProperty("C") val color: StyleComponentColor? = null,
        @get:JsonProperty("D") val text: StyleComponentText? = null
    ) {
        companion object {
            /**
             * The creator uses the same letters as the getters, so a written Style reads back
             * equal. Because id is non-null, JSON with a missing or null "A" fails to build.
             */
            @JvmStatic
            @JsonCreator
            fun create(
                @JsonProperty("A") id: String,
                @JsonProperty("C") color: StyleComponentColor?,
                @JsonProperty("D") text: StyleComponentText?
            ): Style = Style(id, color, text)
        }
    }

    data class StyleComponentColor(
        @get:JsonProperty("A") val colors: List<String> = emptyList(),
        @get:JsonProperty("B") val colorMetrics: StyleComponentColorMetrics? = null
    ) {
        companion object {
            // A null list from JSON falls back to an empty one
            @JvmStatic
            @JsonCreator
            fun create(
                @JsonProperty("A") colors: List<String>?,
                @JsonProperty("B") colorMetrics: StyleComponentColorMetrics?
            ): StyleComponentColor = StyleComponentColor(colors ?: emptyList(), colorMetrics)
        }
    }

    /**
     * Keys here run C to E. Any letter changed on a getter must also change on the matching
     * creator parameter, or values are dropped on read.
     */
    data class StyleComponentColorMetrics(
        @get:JsonProperty("C") val backgroundColor: String? = null,
        @get:JsonProperty("D") val nonTextRecolorablesByArea: Map<String, Double> = emptyMap(),
        @get:JsonProperty("E") val textColorsByCount: Map<String, Int> = emptyMap()
    ) {
        companion object {
            // Null maps from JSON fall back to empty ones
            @JvmStatic
            @JsonCreator
            fun create(
                @JsonProperty("C") backgroundColor: String?,
                @JsonProperty("D") nonTextRecolorablesByArea: Map<String, Double>?,
                @JsonProperty("E") textColorsByCount: Map<String, Int>?
            ): StyleComponentColorMetrics = StyleComponentColorMetrics(
                backgroundColor,
                nonTextRecolorablesByArea ?: emptyMap(),
                textColorsByCount ?: emptyMap()
            )
        }
    }

    data class StyleComponentText(
        @get:JsonProperty("A") val title: TextAttributes? = null,
        @get:JsonProperty("B") val subtitle: TextAttributes? = null,
        @get:JsonProperty("C") val body: TextAttributes? = null
    ) {
        companion object {
            /**
             * Unlike the collections elsewhere, a missing title, subtitle or body stays null,
             * since there is no empty fallback.
             */
            @JvmStatic
            @JsonCreator
            fun create(
                @JsonProperty("A") title: TextAttributes?,
                @JsonProperty("B") subtitle: TextAttributes?,
                @JsonProperty("C") body: TextAttributes?
            ): StyleComponentText = StyleComponentText(title, subtitle, body)
        }
    }

    /**
     * JSON keys follow the letters, not the parameter order. For example, {"A":"f1","B":"bold"}
     * gives fontId "f1" and weight "bold", and every other field is null.
     */
    data class TextAttributes(
        @get:JsonProperty("A") val fontId: String,
        @get:JsonProperty("F") val fontFamilyName: String? = null,
        @get:JsonProperty("B") val weight: String? = null,
        @get:JsonProperty("C") val italic: Boolean? = null,
        @get:JsonProperty("D") val uppercase: Boolean? = null,
        @get:JsonProperty("E") val tracking: Int? = null
    ) {
        companion object {
            /**
             * fontId must be present, like Style's id. A missing "A" fails creation, while the
             * other five fields may be absent.
             */
            @JvmStatic
            @JsonCreator
            fun create(
                @JsonProperty("A") fontId: String,
                @JsonProperty("F") fontFamilyName: String?,
                @JsonProperty("B") weight: String?,
                @JsonProperty("C") italic: Boolean?,
                @JsonProperty("D") uppercase: Boolean?,
                @JsonProperty("E") tracking: Int?
            ): TextAttributes = TextAttributes(fontId, fontFamilyName, weight, italic, uppercase, tracking)
        }
    }
}
