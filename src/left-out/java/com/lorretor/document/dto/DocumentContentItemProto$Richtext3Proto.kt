/*
 * Immutable rich-text item with chunks, selections, an optional text config and nested items,
 * which Jackson reads and writes under the keys A to D. The constructor is private, and
 * ConsistentCopyVisibility makes the generated copy private as well. Instances therefore come only
 * from invoke (empty defaults), copySafe or fromJson, the creator Jackson calls when decoding.
 * Decoding turns missing or null lists and maps into empty ones, so only config can end up null.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.text.`DocumentContentTextProto$TextConfigProto`
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@ConsistentCopyVisibility
data class `DocumentContentItemProto$Richtext3Proto` private constructor(
    @Suppress("PropertyName")
    @get:JsonProperty("A")
    val chunks: List<Any>,

    @Suppress("PropertyName")
    @get:JsonProperty("B")
    val selections: Map<String, Any>,

    @Suppress("PropertyName")
    @get:JsonProperty("C")
    val config: `DocumentContentTextProto$TextConfigProto`?,

    @Suppress("PropertyName")
    @get:JsonProperty("D")
    val items: List<`DocumentContentItemProto$ItemProto`>
) {
    fun copySafe(
        chunks: List<Any> = this.chunks,
        selections: Map<String, Any> = this.selections,
        config: `DocumentContentTextProto$TextConfigProto`? = this.config,
        items: List<`DocumentContentItemProto$ItemProto`> = this.items
    ) = `DocumentContentItemProto$Richtext3Proto`(chunks, selections, config, items)

    /**
     * Prints the short prefix Richtext3Proto instead of the backticked class name that the
     * generated toString would print.
     */
    override fun toString(): String =
        "Richtext3Proto(chunks=$chunks, selections=$selections, config=$config, items=$items)"

    companion object {
        operator fun invoke(
            chunks: List<Any> = emptyList(),
            selections: Map<String, Any> = emptyMap(),
            config: `DocumentContentTextProto$TextConfigProto`? = null,
            items: List<`DocumentContentItemProto$ItemProto`> = emptyList()
        ) = `DocumentContentItemProto$Richtext3Proto`(chunks, selections, config, items)

        /**
         * Jackson passes null for keys that are absent, so {"C":null} decodes to empty chunks,
         * selections and items with a null config.
         */
        @JsonCreator
        @JvmStatic
        fun fromJson(
            @Suppress("PropertyName")
            @JsonProperty("A")
            chunks: List<Any>?,

            @Suppress("PropertyName")
            @JsonProperty("B")
            selections: Map<String, Any>?,

            @Suppress("PropertyName")
            @JsonProperty("C")
            config: `DocumentContentTextProto$TextConfigProto`?,

            @Suppress("PropertyName")
            @JsonProperty("D")
            items: List<`DocumentContentItemProto$ItemProto`>?
        ) = `DocumentContentItemProto$Richtext3Proto`(
            chunks ?: emptyList(), selections ?: emptyMap(), config, items ?: emptyList()
        )
    }
}
