/*
 * Defines JSON-mapped value types for document text: a text configuration with characters, cell
 * and attribute sequences, attribute gradients and selections, plus a text flow made of line
 * lengths. Each property is written and read under a one-letter key, "A" through "E". Callers
 * build instances through the companion invoke, where every omitted argument becomes empty.
 * Jackson builds them through fromJson, which turns each absent or null key into an empty list or
 * map, so no property holds null. copySafe returns a copy with only the named fields replaced.
 */
package com.lorretor.document.dto.text

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class DocumentContentTextProto {

    /**
     * Holds only the nested Type enum and has no members of its own.
     */
    class TextListMarkerProto {
        enum class Type {
            SYMBOLIC,
            NUMERIC,
            FILL
        }
    }

    /**
     * The constructor is private, so instances come only from invoke or fromJson, and both paths
     * fill every field.
     */
    data class TextConfigProto private constructor(
        @get:JsonProperty("A")
        val characters: List<String>,
        @get:JsonProperty("B")
        val cellSequence: List<Int>,
        @get:JsonProperty("C")
        val attributeGradients: List<Any>,
        @get:JsonProperty("D")
        val attributeSequence: List<Int>,
        @get:JsonProperty("E")
        val selections: Map<String, Any>
    ) {
        /**
         * Each parameter defaults to the current value. For example, copySafe(selections =
         * mapOf()) keeps all four lists and empties only selections.
         */
        fun copySafe(
            characters: List<String> = this.characters,
            cellSequence: List<Int> = this.cellSequence,
            attributeGradients: List<Any> = this.attributeGradients,
            attributeSequence: List<Int> = this.attributeSequence,
            selections: Map<String, Any> = this.selections
        ): TextConfigProto {
            return copy(
                characters = characters,
                cellSequence = cellSequence,
                attributeGradients = attributeGradients,
                attributeSequence = attributeSequence,
                selections = selections
            )
        }

        // The characters are left out of the string form.
        override fun toString(): String {
            // The output starts with the simple class name, as in TextConfigProto{cellSequence=[1,
            // 2], attributeGradients=[], attributeSequence=[0], selections={}}.
            val builder = StringBuilder(TextConfigProto::class.java.simpleName)
            builder.append("{")
            builder.append("cellSequence=").append(cellSequence).append(", ")
            builder.append("attributeGradients=").append(attributeGradients).append(", ")
            builder.append("attributeSequence=").append(attributeSequence).append(", ")
            return builder.append("selections=$selections").append("}").toString()
        }

        companion object {
            /**
             * Lets outside code write TextConfigProto(...) even though the constructor is private.
             */
            operator fun invoke(
                characters: List<String> = listOf(),
                cellSequence: List<Int> = listOf(),
                attributeGradients: List<Any> = listOf(),
                attributeSequence: List<Int> = listOf(),
                selections: Map<String, Any> = mapOf()
            ): TextConfigProto = TextConfigProto(
                characters = characters,
                cellSequence = cellSequence,
                attributeGradients = attributeGradients,
                attributeSequence = attributeSequence,
                selections = selections
            )

            /**
             * Jackson passes null for a key missing from the JSON, and each elvis replaces that
             * null with an empty collection.
             */
            @JsonCreator
            @Suppress("SENSELESS_COMPARISON", "USELESS_ELVIS")
            @JvmStatic
            fun fromJson(
                @JsonProperty("A")
                characters: List<String>?,
                @JsonProperty("B")
                cellSequence: List<Int>?,
                @JsonProperty("C")
                attributeGradients: List<Any>?,
                @JsonProperty("D")
                attributeSequence: List<Int>?,
                @JsonProperty("E")
                selections: Map<String, Any>?
            ) = TextConfigProto(
                characters = characters ?: listOf(),
                cellSequence = cellSequence ?: listOf(),
                attributeGradients = attributeGradients ?: listOf(),
                attributeSequence = attributeSequence ?: listOf(),
                selections = selections ?: mapOf()
            )
        }
    }

    /**
     * Follows the same build pattern as TextConfigProto, with lineLengths as its single field
     * under key "A".
     */
    data class TextFlowProto private constructor(
        @get:JsonProperty("A")
        val lineLengths: List<Int>
    ) {
        fun copySafe(
            lineLengths: List<Int> = this.lineLengths
        ): TextFlowProto {
            return copy(lineLengths = lineLengths)
        }

        companion object {
            operator fun invoke(
                lineLengths: List<Int> = listOf()
            ): TextFlowProto = TextFlowProto(
                lineLengths = lineLengths
            )

            /**
             * Both {} and {"A":null} give a flow whose lineLengths is an empty list.
             */
            @JsonCreator
            @Suppress("SENSELESS_COMPARISON", "USELESS_ELVIS")
            @JvmStatic
            fun fromJson(
                @JsonProperty("A")
                lineLengths: List<Int>?
            ) = TextFlowProto(
                lineLengths = lineLengths ?: listOf()
            )
        }
    }

}
