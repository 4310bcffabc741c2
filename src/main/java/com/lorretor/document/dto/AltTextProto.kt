package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Alt text with a flag marking the element as decorative; both keys are required when read from
 * JSON.
 */
data class AltTextProto private constructor(
    @get:JsonProperty("A")
    val text: String,
    @get:JsonProperty("B")
    val decorative: Boolean
) {
    // The text itself is left out.
    override fun toString(): String {
        // Only the class name and the flag appear in the output, so logging an instance never
        // prints the text.
        return StringBuilder(AltTextProto::class.java.simpleName)
            .append("{")
            .append("decorative=$decorative")
            .append("}")
            .toString()
    }
    fun copySafe(text: String = this.text, decorative: Boolean = this.decorative): AltTextProto =
        copy(text, decorative)

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") text: String,
            @JsonProperty("B") decorative: Boolean
        ): AltTextProto = AltTextProto(text, decorative)

        // decorative defaults to false for callers that only supply text.
        operator fun invoke(text: String, decorative: Boolean = false): AltTextProto =
            AltTextProto(text, decorative)
    }
}
