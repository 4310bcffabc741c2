/*
 * Defines immutable layout value types for document content and how each is written to and read
 * from JSON with single-letter keys. Each data class hides its constructor, so there are three
 * ways to get one: the companion invoke for code, fromJson for Jackson, and copySafe for changing
 * an existing value. The getter annotations and the creator parameters use the same letter keys,
 * so a serialized value reads back to an equal one. LayoutDirection maps its constants to string
 * codes in both directions.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Only groups the nested layout types; it has no state or members of its own.
 */
open class DocumentContentLayoutProto {

    /**
     * Rounding amounts for the whole shape ("all") and for each corner, named by block and inline
     * edges; every value is optional. Because of ConsistentCopyVisibility, the generated copy is
     * as private as the constructor, so copySafe is the public way to change a value.
     */
    @ConsistentCopyVisibility
    data class LayoutCornerRoundingProto private constructor(
        @get:JsonProperty("A")
        val all: Double?,
        @get:JsonProperty("B")
        val blockStartInlineStart: Double?,
        @get:JsonProperty("C")
        val blockStartInlineEnd: Double?,
        @get:JsonProperty("D")
        val blockEndInlineStart: Double?,
        @get:JsonProperty("E")
        val blockEndInlineEnd: Double?
    ) {
        /**
         * Each parameter defaults to the current value, so only the named arguments change: for
         * example, copySafe(all = 4.0) on a value with blockStartInlineEnd = 2.0 keeps 2.0 and
         * sets all to 4.0.
         */
        fun copySafe(
            all: Double? = this.all,
            blockStartInlineStart: Double? = this.blockStartInlineStart,
            blockStartInlineEnd: Double? = this.blockStartInlineEnd,
            blockEndInlineStart: Double? = this.blockEndInlineStart,
            blockEndInlineEnd: Double? = this.blockEndInlineEnd
        ): LayoutCornerRoundingProto {
            return copy(
                all,
                blockStartInlineStart,
                blockStartInlineEnd,
                blockEndInlineStart,
                blockEndInlineEnd
            )
        }

        companion object {
            /**
             * Jackson builds instances through this creator, matching the keys "A" to "E". A key
             * missing from the JSON arrives as null, and no default is filled in.
             */
            @JvmStatic
            @JsonCreator
            @Suppress("ParameterWrapping")
            @SuppressWarnings("LongParameterList")
            fun fromJson(
                @Suppress("ALL") @JsonProperty("A")
                all: Double?,
                @Suppress("ALL") @JsonProperty("B")
                blockStartInlineStart: Double?,
                @Suppress("ALL") @JsonProperty("C")
                blockStartInlineEnd: Double?,
                @Suppress("ALL") @JsonProperty("D")
                blockEndInlineStart: Double?,
                @Suppress("ALL") @JsonProperty("E")
                blockEndInlineEnd: Double?
            ): LayoutCornerRoundingProto {
                return LayoutCornerRoundingProto(
                    all,
                    blockStartInlineStart,
                    blockStartInlineEnd,
                    blockEndInlineStart,
                    blockEndInlineEnd
                )
            }

            /**
             * Lets callers write LayoutCornerRoundingProto(all = 2.0) even though the constructor
             * is private; every omitted corner is null.
             */
            operator fun invoke(
                all: Double? = null,
                blockStartInlineStart: Double? = null,
                blockStartInlineEnd: Double? = null,
                blockEndInlineStart: Double? = null,
                blockEndInlineEnd: Double? = null
            ): LayoutCornerRoundingProto {
                return LayoutCornerRoundingProto(
                    all,
                    blockStartInlineStart,
                    blockStartInlineEnd,
                    blockEndInlineStart,
                    blockEndInlineEnd
                )
            }
        }
    }

    /**
     * Border strokes for all sides at once ("all") and for each side by block or inline edge. It
     * uses the same private-constructor, copySafe and creator pattern as the corner rounding type,
     * and each side may be null.
     */
    @ConsistentCopyVisibility
    data class LayoutBorderProto private constructor(
        @get:JsonProperty("A")
        val all: DocumentContentFillProto.StrokeProto?,
        @get:JsonProperty("B")
        val blockStart: DocumentContentFillProto.StrokeProto?,
        @get:JsonProperty("C")
        val blockEnd: DocumentContentFillProto.StrokeProto?,
        @get:JsonProperty("D")
        val inlineStart: DocumentContentFillProto.StrokeProto?,
        @get:JsonProperty("E")
        val inlineEnd: DocumentContentFillProto.StrokeProto?
    ) {
        fun copySafe(
            all: DocumentContentFillProto.StrokeProto? = this.all,
            blockStart: DocumentContentFillProto.StrokeProto? = this.blockStart,
            blockEnd: DocumentContentFillProto.StrokeProto? = this.blockEnd,
            inlineStart: DocumentContentFillProto.StrokeProto? = this.inlineStart,
            inlineEnd: DocumentContentFillProto.StrokeProto? = this.inlineEnd
        ): LayoutBorderProto {
            return copy(all, blockStart, blockEnd, inlineStart, inlineEnd)
        }

        companion object {
            /**
             * Maps the keys "A" to "E" to the five sides in declaration order; absent keys give
             * null sides.
             */
            @JvmStatic
            @JsonCreator
            @Suppress("ParameterWrapping")
            @SuppressWarnings("LongParameterList")
            fun fromJson(
                @Suppress("ALL") @JsonProperty("A")
                all: DocumentContentFillProto.StrokeProto?,
                @Suppress("ALL") @JsonProperty("B")
                blockStart: DocumentContentFillProto.StrokeProto?,
                @Suppress("ALL") @JsonProperty("C")
                blockEnd: DocumentContentFillProto.StrokeProto?,
                @Suppress("ALL") @JsonProperty("D")
                inlineStart: DocumentContentFillProto.StrokeProto?,
                @Suppress("ALL") @JsonProperty("E")
                inlineEnd: DocumentContentFillProto.StrokeProto?
            ): LayoutBorderProto {
                return LayoutBorderProto(all, blockStart, blockEnd, inlineStart, inlineEnd)
            }

            operator fun invoke(
                all: DocumentContentFillProto.StrokeProto? = null,
                blockStart: DocumentContentFillProto.StrokeProto? = null,
                blockEnd: DocumentContentFillProto.StrokeProto? = null,
                inlineStart: DocumentContentFillProto.StrokeProto? = null,
                inlineEnd: DocumentContentFillProto.StrokeProto? = null
            ): LayoutBorderProto {
                return LayoutBorderProto(all, blockStart, blockEnd, inlineStart, inlineEnd)
            }
        }
    }

    /**
     * Holds behavior rules as untyped elements, next to a list of integer rule tombstones; unlike
     * the other types, both lists are non-null.
     */
    @ConsistentCopyVisibility
    data class LayoutBehaviorProto private constructor(
        @get:JsonProperty("A")
        val rules: List<Any>,
        @get:JsonProperty("B")
        val ruleTombstones: List<Int>
    ) {
        /**
         * Either list can be replaced on its own; any list not passed is kept as it is.
         */
        fun copySafe(
            rules: List<Any> = this.rules,
            ruleTombstones: List<Int> = this.ruleTombstones
        ): LayoutBehaviorProto {
            return copy(rules, ruleTombstones)
        }

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @Suppress("ALL") @JsonProperty("A")
                rules: List<Any>?,
                @Suppress("ALL") @JsonProperty("B")
                ruleTombstones: List<Int>?
            ): LayoutBehaviorProto {
                // A null or missing JSON array becomes an empty list, which keeps the non-null
                // property types true for input that leaves out "A" or "B".
                return LayoutBehaviorProto(rules ?: emptyList(), ruleTombstones ?: emptyList())
            }

            operator fun invoke(
                rules: List<Any> = emptyList(),
                ruleTombstones: List<Int> = emptyList()
            ): LayoutBehaviorProto {
                return LayoutBehaviorProto(rules, ruleTombstones)
            }
        }
    }

    /** Describes the direction of a layout.  */
    enum class LayoutDirection {
        /** A layout should be drawn from the minimum X to the maximum X.  */
        LAYOUT_LTR,

        /** A layout should be drawn from the maximum X to the minimum X.  */
        LAYOUT_RTL;

        /**
         * Jackson writes each constant as this code rather than its name, so LAYOUT_RTL is
         * serialized as "C".
         */
        @JsonValue
        fun getValue(): String {
            return when (this) {
                LAYOUT_LTR -> "B"
                LAYOUT_RTL -> "C"
            }
        }

        companion object {
            /** Returns the enum constant with the specified protocol representation value.  */
            @JvmStatic
            @JsonCreator
            fun fromValue(value: String): LayoutDirection {
                // This is the inverse of getValue. Any other string, including "A" or a constant
                // name such as "LAYOUT_LTR", throws, so reading an unrecognized direction fails
                // instead of falling back to a default.
                return when (value) {
                    "B" -> LAYOUT_LTR
                    "C" -> LAYOUT_RTL
                    else -> throw IllegalArgumentException("unknown LayoutDirection value: $value")
                }
            }
        }
    }
}
