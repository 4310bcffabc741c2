package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * characters and attributes are required; the JSON keys "A" and "B" must match between the getters
 * and fromJson.
 */
data class PageNumberTextProto
private constructor(
    @get:JsonProperty("A")
    val characters: String,

    @get:JsonProperty("B")
    val attributes: DocumentContentItemProto.PageNumberTextAttributesProto
) {

    // Copies with any subset of fields replaced, keeping the private constructor as the only way
    // to build instances.
    fun copySafe(
        characters: String = this.characters,
        attributes: DocumentContentItemProto.PageNumberTextAttributesProto = this.attributes
    ): PageNumberTextProto =
        copy(characters = characters, attributes = attributes)

    companion object {

        @JsonCreator
        @JvmStatic
        fun fromJson(
            @JsonProperty("A")
            characters: String,

            @JsonProperty("B")
            attributes: DocumentContentItemProto.PageNumberTextAttributesProto
        ): PageNumberTextProto {
            return PageNumberTextProto(characters, attributes)
        }

        // Same construction path as fromJson, without Jackson annotations.
        operator fun invoke(
            characters: String,
            attributes: DocumentContentItemProto.PageNumberTextAttributesProto
        ): PageNumberTextProto {
            return PageNumberTextProto(characters, attributes)
        }
    }
}
