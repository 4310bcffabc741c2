/*
 * An immutable Jackson value with placeholder text under "A" and an optional style under "B". The
 * constructor is private, so instances come from fromJson, invoke or copySafe. The custom toString
 * prints only the style.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@ConsistentCopyVisibility
data class `DocumentContentElementProto$TextPlaceholderProto` private constructor(
    @get:JsonProperty("A") val text: String,
    @get:JsonProperty("B") val style: String?,
) {
    companion object {
        /**
         * Unlike TextEffectsProto, nothing is defaulted here: text is non-null, while a missing
         * style stays null.
         */
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") text: String,
            @JsonProperty("B") style: String?,
        ): `DocumentContentElementProto$TextPlaceholderProto` =
            `DocumentContentElementProto$TextPlaceholderProto`(text, style)

        /**
         * Omitting style gives null, the same as a JSON object without "B".
         */
        operator fun invoke(
            text: String,
            style: String? = null,
        ): `DocumentContentElementProto$TextPlaceholderProto` =
            `DocumentContentElementProto$TextPlaceholderProto`(text, style)
    }
    /**
     * Both arguments are required, so to keep the style the caller must pass the current one
     * again.
     */
    fun copySafe(text: String, style: String?) =
      copy(text = text,
      style = style)

    // Only the style is printed; the text is left out.
    override fun toString(): String =
      StringBuilder(`DocumentContentElementProto$TextPlaceholderProto`::class.java.simpleName)
        .append("{")
        .append("style=")
        .append(style)
        .append("}")
        .toString()
}
