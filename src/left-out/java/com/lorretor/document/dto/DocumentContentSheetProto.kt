package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

open class DocumentContentSheetProto {

    /**
     * Construction goes through invoke, fromJson or copySafe, since the primary constructor is
     * private. The JSON keys are "A" for rows and "B" for rowsSequence.
     */
    data class CellGridLayoutProto private constructor(

        @get:JsonProperty("A") val rows: List<Any>,

        @get:JsonProperty("B") val rowsSequence: List<Int>

    ) {

        /**
         * The data-class copy is private like the constructor, so this public wrapper stands in
         * for it with the same defaults.
         */
        fun copySafe(

                rows: List<Any> = this.rows,

                rowsSequence: List<Int> = this.rowsSequence
        ): CellGridLayoutProto {
            return copy(
                    rows = rows,
                    rowsSequence = rowsSequence
            )
        }

        companion object {
            operator fun invoke(
                    rows: List<Any> = emptyList(),
                    rowsSequence: List<Int> = emptyList()
            ): CellGridLayoutProto {
                return CellGridLayoutProto(
                        rows = rows,
                    rowsSequence = rowsSequence
                )
            }

            // Missing lists in the JSON are read as empty lists.
            @JsonCreator
            @JvmStatic
            fun fromJson(
                    @JsonProperty("A") rows: List<Any>?,
                    @JsonProperty("B") rowsSequence: List<Int>?,
            ): CellGridLayoutProto {
                // When JSON lacks "A" or "B", or gives null, the list becomes empty, so rows and
                // rowsSequence are never null.
                return CellGridLayoutProto(
                        rows = rows ?: emptyList(),
                    rowsSequence = rowsSequence ?: emptyList()
                )
            }

        }
    }
    class NumberFormattingProto {
            enum class Type {
                PLAIN,
            CURRENCY,
            PERCENTAGE,
            DATE,
            }
         }
    class SheetCellFormattingProto {
        enum class Type {

            PLAIN_TEXT,
            PLAIN_NUMBER,
            CURRENCY,
            PERCENTAGE,
            DATE,
            SELECT,
            MENTION,
            EMBED,
            CHECKBOX,
        }

    }


    class SheetCellEmbedDisplayModeProto {
        enum class Type {
            PILL,
            THUMBNAIL,
        }
    }


    enum class GroupVisualState {
        HIDDEN,
        VISIBLE;
        /**
         * Jackson writes each state as its one-letter code, not the enum name, so renaming a
         * constant does not change the JSON.
         */
        @JsonValue
        fun getValue(): String {
            return when (this) {
                HIDDEN -> "B"
                VISIBLE -> "C"
            }
        }
        companion object {
            @JsonCreator
            @JvmStatic
            fun fromValue(value: String): GroupVisualState {
                // This must map back exactly the codes produced by getValue. Any other string,
                // including an empty one, throws instead of falling back to a default.
                return when (value) {
                    "B" -> HIDDEN
                    "C" -> VISIBLE
                    else -> throw IllegalArgumentException("unknown GroupVisualState value: $value")
                }
            }
        }
    }




    /**
     * This has the same shape and key names as CellGridLayoutProto, with items under "A" and
     * itemSequence under "B". The lists are not checked against each other.
     */
    data class SheetAttributeGridProto private constructor(

        @get:JsonProperty("A") val items: List<Any>,

        @get:JsonProperty("B") val itemSequence: List<Int>
    ) {

        fun copySafe(

                items: List<Any> = this.items,

                itemSequence: List<Int> = this.itemSequence
        ): SheetAttributeGridProto {
            return copy(
                    items = items,
                    itemSequence = itemSequence
            )
        }

        companion object {
            operator fun invoke(
                    items: List<Any> = emptyList(),
                    itemSequence: List<Int> = emptyList()
            ): SheetAttributeGridProto {
                return SheetAttributeGridProto(
                        items = items,
                    itemSequence = itemSequence
                )
            }

            // Missing lists in the JSON are read as empty lists.
            @JsonCreator
            @JvmStatic
            fun fromJson(
                    @JsonProperty("A") items: List<Any>?,
                    @JsonProperty("B") itemSequence: List<Int>?
            ): SheetAttributeGridProto {
                // When a key is null or missing, an empty list is used, matching the defaults in
                // invoke.
                return SheetAttributeGridProto(
                        items = items ?: emptyList(),
                    itemSequence = itemSequence ?: emptyList()
                )
            }
        }
    }


}
