/*
 * Immutable marker with an optional cover item and an optional background fill, which Jackson
 * reads and writes under the keys A and B. The constructor and the generated copy are private, so
 * instances come from invoke, copySafe or the Jackson creator fromJson. Both fields are nullable
 * and nothing is defaulted while decoding, so a missing key simply leaves that field null.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@ConsistentCopyVisibility
data class `DocumentContentItemProto$SectionMarkerProto` private constructor(
    @Suppress("PropertyName")
    @get:JsonProperty("A")
    val cover: `DocumentContentItemProto$ItemProto`?,

    @Suppress("PropertyName")
    @get:JsonProperty("B")
    val background: `DocumentContentFillProto$FillProto`?
) {
    /**
     * Each argument defaults to the current value, and passing null explicitly clears that field.
     */
    fun copySafe(
        cover: `DocumentContentItemProto$ItemProto`? = this.cover,
        background: `DocumentContentFillProto$FillProto`? = this.background
    ) = `DocumentContentItemProto$SectionMarkerProto`(cover, background)

    override fun toString(): String = "SectionMarkerProto(cover=$cover, background=$background)"

    companion object {
        operator fun invoke(
            cover: `DocumentContentItemProto$ItemProto`? = null,
            background: `DocumentContentFillProto$FillProto`? = null
        ) = `DocumentContentItemProto$SectionMarkerProto`(cover, background)

        @JsonCreator
        @JvmStatic
        fun fromJson(
            @Suppress("PropertyName")
            @JsonProperty("A")
            cover: `DocumentContentItemProto$ItemProto`?,

            @Suppress("PropertyName")
            @JsonProperty("B")
            background: `DocumentContentFillProto$FillProto`?
        ) = `DocumentContentItemProto$SectionMarkerProto`(cover, background)
    }
}
