/*
 * Describes a table's layout and border style as immutable values that Jackson reads and writes
 * under one-letter keys rather than property names. Constructors are private, so code builds
 * values with the companion invoke, which fills in defaults, and changes them with copySafe.
 * Jackson goes through fromJson instead, which turns missing or null lists into empty ones. A
 * layout nests one border style and an optional direction, whose constants are also written as
 * single letters.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Holds nothing itself and only groups the nested types.
 */
@Suppress("UNCHECKED_CAST", "unused")
class DocumentContentTableProto {

  @Suppress("UNCHECKED_CAST", "unused")
  data class TableBorderStyleProto private constructor(
    @get:JsonProperty(value = "A") val weight: Double,
    @get:JsonProperty(value = "B") val color: String?,
    @get:JsonProperty(value = "C") val dashPattern: List<Int>
  ) {
    // Public copy entry point; the generated copy follows the private constructor.
    fun copySafe(
      weight: Double = this.weight,
      color: String? = this.color,
      dashPattern: List<Int> = this.dashPattern
    ): TableBorderStyleProto {
      // Delegates to the generated copy, so fields that are not named keep their values;
      // copySafe(weight = 2.0) changes only the weight.
      return copy(weight, color, dashPattern)
    }

    companion object {
      /**
       * Only weight is required; invoke(1.0) yields a null color and an empty dash pattern.
       */
      operator fun invoke(weight: Double, color: String? = null, dashPattern: List<Int> = listOf()): TableBorderStyleProto {
        return TableBorderStyleProto(
          weight = weight,
          color = color,
          dashPattern = dashPattern
        )
      }

      /**
       * A missing or null C becomes an empty list, so dashPattern is never null, while a missing B
       * stays a null color.
       */
      @JsonCreator
      @JvmStatic
      fun fromJson(@JsonProperty(value = "A") weight: Double, @JsonProperty(value = "B") color: String?, @JsonProperty(value = "C") dashPattern: List<Int>?): TableBorderStyleProto {
        return TableBorderStyleProto(
          weight = weight,
          color = color,
          dashPattern = dashPattern ?: listOf()
        )
      }
    }
  }

  @Suppress("UNCHECKED_CAST", "unused")
  data class TableLayoutProto private constructor(
    @get:JsonProperty(value = "H") val direction: TableLayoutDirection?,
    @get:JsonProperty(value = "A") val rows: List<Any?>,
    @get:JsonProperty(value = "B") val rowTombstones: List<Int>,
    @get:JsonProperty(value = "C") val columns: List<Any?>,
    @get:JsonProperty(value = "D") val columnTombstones: List<Int>,
    @get:JsonProperty(value = "E") val cellMargin: Double,
    @get:JsonProperty(value = "F") val cellPadding: Double,
    @get:JsonProperty(value = "G") val borderStyle: TableBorderStyleProto
  ) {
    // Public copy entry point; the generated copy follows the private constructor.
    fun copySafe(
      direction: TableLayoutDirection? = this.direction,
      rows: List<Any?> = this.rows,
      rowTombstones: List<Int> = this.rowTombstones,
      columns: List<Any?> = this.columns,
      columnTombstones: List<Int> = this.columnTombstones,
      cellMargin: Double = this.cellMargin,
      cellPadding: Double = this.cellPadding,
      borderStyle: TableBorderStyleProto = this.borderStyle
    ): TableLayoutProto {
      // Arguments go to copy by position, so their order must match the constructor's.
      return copy(direction, rows, rowTombstones, columns, columnTombstones, cellMargin, cellPadding, borderStyle)
    }

    companion object {
      /**
       * cellMargin, cellPadding and borderStyle have no defaults and come after defaulted
       * parameters, so callers must pass them by name to skip the lists.
       */
      operator fun invoke(direction: TableLayoutDirection? = null, rows: List<Any?> = listOf(), rowTombstones: List<Int> = listOf(), columns: List<Any?> = listOf(), columnTombstones: List<Int> = listOf(), cellMargin: Double, cellPadding: Double, borderStyle: TableBorderStyleProto): TableLayoutProto {
        return TableLayoutProto(
          direction = direction,
          rows = rows,
          rowTombstones = rowTombstones,
          columns = columns,
          columnTombstones = columnTombstones,
          cellMargin = cellMargin,
          cellPadding = cellPadding,
          borderStyle = borderStyle
        )
      }

      @JsonCreator
      @JvmStatic
      fun fromJson(@JsonProperty(value = "H") direction: TableLayoutDirection?, @JsonProperty(value = "A") rows: List<Any?>?, @JsonProperty(value = "B") rowTombstones: List<Int>?, @JsonProperty(value = "C") columns: List<Any?>?, @JsonProperty(value = "D") columnTombstones: List<Int>?, @JsonProperty(value = "E") cellMargin: Double, @JsonProperty(value = "F") cellPadding: Double, @JsonProperty(value = "G") borderStyle: TableBorderStyleProto): TableLayoutProto {
        // Lists under keys A to D fall back to empty when missing or null, so rows and tombstones
        // never need a null check; direction stays null when H is absent.
        return TableLayoutProto(
          direction = direction,
          rows = rows ?: listOf(),
          rowTombstones = rowTombstones ?: listOf(),
          columns = columns ?: listOf(),
          columnTombstones = columnTombstones ?: listOf(),
          cellMargin = cellMargin,
          cellPadding = cellPadding,
          borderStyle = borderStyle
        )
      }
    }
  }

  @Suppress("UNCHECKED_CAST", "unused")
  enum class TableLayoutDirection {
    LTR,
    RTL;
    companion object {
      /**
       * Decodes the wire letter: "A" gives LTR and "B" gives RTL. Any other string, even
       * lower-case "a", throws and fails the read of the enclosing layout.
       */
      @JsonCreator
      @JvmStatic
      fun fromValue(value: kotlin.String): TableLayoutDirection {
        return when(value) {
          "A" -> LTR
          "B" -> RTL
          else -> throw IllegalArgumentException("unknown TableLayoutDirection value: $value")
        }
      }
    }
    /**
     * Jackson writes this in place of the constant name; it inverts fromValue, so LTR goes out as
     * "A" and reads back as LTR.
     */
    @get:JsonValue
    val value: kotlin.String
      get() = when(this) {
        LTR -> "A"
        RTL -> "B"
      }}
}
