/*
 * Declares the nested types of DocumentText2Proto: two small enums and Richtext2Proto, an
 * immutable rich-text value mapped to JSON under single-letter keys. The private constructor
 * leaves three ways to make an instance: invoke for fresh values with defaults, copySafe for
 * changed copies, and fromJson for Jackson. All three pass their arguments to the same
 * constructor, so every instance holds non-null collections.
 */
package com.lorretor.document.dto.text2

import com.lorretor.document.dto.DocumentContentFillProto.FillProto
import com.lorretor.document.dto.text.DocumentContentTextProto.TextConfigProto
import com.lorretor.document.dto.text.DocumentContentTextProto.TextFlowProto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

// All nested types of DocumentText2Proto live in this file, since Kotlin cannot split one class over several files.
class DocumentText2Proto {

    class DoNotUseAttributeStreamItemProto {
        enum class Type {
            CHANGE,
            RETAIN
        }

    }

    class DoNotUseCharacterStreamItemProto {
        enum class Type {
            CHARACTERS,
            TOMBSTONES
        }

    }

    /**
     * The annotation makes the generated copy private like the constructor, so outside code must
     * use copySafe or invoke.
     */
    @ConsistentCopyVisibility
    data class Richtext2Proto private constructor(
        @get:JsonProperty("A")
        val doNotUseCharacters: List<Any>,
        @get:JsonProperty("B")
        val doNotUseAttributes: List<Any>,
        @get:JsonProperty("C")
        val config: TextConfigProto?,
        @get:JsonProperty("E")
        val fills: Map<String, FillProto>,
        @get:JsonProperty("G")
        val listMarkers: Map<String, Any>,
        @get:JsonProperty("F")
        val flow: TextFlowProto?
    ) {
        /**
         * Each parameter defaults to the current value, so copySafe(flow = f) keeps the other five
         * fields unchanged.
         */
        fun copySafe(
            doNotUseCharacters: List<Any> = this.doNotUseCharacters,
            doNotUseAttributes: List<Any> = this.doNotUseAttributes,
            config: TextConfigProto? = this.config,
            fills: Map<String, FillProto> = this.fills,
            listMarkers: Map<String, Any> = this.listMarkers,
            flow: TextFlowProto? = this.flow
        ): Richtext2Proto {
            // The arguments go by position, so their order must match the constructor's; the two
            // List<Any> parameters could be swapped without a compile error.
            return copy(doNotUseCharacters, doNotUseAttributes, config, fills, listMarkers, flow)
        }

        companion object {
            /**
             * Lets callers write Richtext2Proto(...) despite the private constructor; omitted
             * arguments give empty collections and a null config and flow.
             */
            operator fun invoke(
                doNotUseCharacters: List<Any> = emptyList(),
                doNotUseAttributes: List<Any> = emptyList(),
                config: TextConfigProto? = null,
                fills: Map<String, FillProto> = emptyMap(),
                listMarkers: Map<String, Any> = emptyMap(),
                flow: TextFlowProto? = null
            ): Richtext2Proto {
                return Richtext2Proto(doNotUseCharacters, doNotUseAttributes, config, fills, listMarkers, flow)
            }

            /**
             * Jackson reads the same keys the getters write; a missing or null list or map becomes
             * empty, while config and flow stay null.
             */
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A")
                doNotUseCharacters: List<Any>?,
                @JsonProperty("B")
                doNotUseAttributes: List<Any>?,
                @JsonProperty("C")
                config: TextConfigProto?,
                @JsonProperty("E")
                fills: Map<String, FillProto>?,
                @JsonProperty("G")
                listMarkers: Map<String, Any>?,
                @JsonProperty("F")
                flow: TextFlowProto?
            ): Richtext2Proto {
                return Richtext2Proto(
                    doNotUseCharacters = doNotUseCharacters ?: emptyList(),
                    doNotUseAttributes = doNotUseAttributes ?: emptyList(),
                    config = config,
                    fills = fills ?: emptyMap(),
                    listMarkers = listMarkers ?: emptyMap(),
                    flow = flow
                )
            }
        }

    }

}
