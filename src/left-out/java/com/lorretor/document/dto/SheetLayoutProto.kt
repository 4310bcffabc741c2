package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The constructor is private and copy() shares its visibility, so instances come only from
 * fromJson, invoke or copySafe. Each property is written under a one-letter JSON key; those
 * letters are the wire format and must not change.
 */
@ConsistentCopyVisibility
data class SheetLayoutProto private constructor(
  @get:JsonProperty("A")
  val rows: List<Any>,
  @get:JsonProperty("B")
  val rowTombstones: List<Int>,
  @get:JsonProperty("C")
  val columns: List<Any>,
  @get:JsonProperty("D")
  val columnTombstones: List<Int>,
  @get:JsonProperty("H")
  val rowRanges: Map<String, Any>,
  @get:JsonProperty("I")
  val rowPositions: Map<String, Int>,
  @get:JsonProperty("J")
  val colRanges: Map<String, Any>,
  @get:JsonProperty("K")
  val colPositions: Map<String, Int>,
  @get:JsonProperty("E")
  val cellLayout: DocumentContentSheetProto.CellGridLayoutProto,
  @get:JsonProperty("G")
  val attributes: DocumentContentSheetProto.SheetAttributeGridProto
) {

  /**
   * fromJson is the Jackson entry point and invoke is the Kotlin one. Both need cellLayout and
   * attributes, while every list and map falls back to empty.
   */
  companion object {
    // Missing collections in the JSON become empty ones
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A")
      rows: List<Any>?,
      @JsonProperty("B")
      rowTombstones: List<Int>?,
      @JsonProperty("C")
      columns: List<Any>?,
      @JsonProperty("D")
      columnTombstones: List<Int>?,
      @JsonProperty("H")
      rowRanges: Map<String, Any>?,
      @JsonProperty("I")
      rowPositions: Map<String, Int>?,
      @JsonProperty("J")
      colRanges: Map<String, Any>?,
      @JsonProperty("K")
      colPositions: Map<String, Int>?,
      @JsonProperty("E")
      cellLayout: DocumentContentSheetProto.CellGridLayoutProto,
      @JsonProperty("G")
      attributes: DocumentContentSheetProto.SheetAttributeGridProto
    ): SheetLayoutProto = SheetLayoutProto(
      rows = rows ?: emptyList(),
      rowTombstones = rowTombstones ?: emptyList(),
      columns = columns ?: emptyList(),
      columnTombstones = columnTombstones ?: emptyList(),
      rowRanges = rowRanges ?: emptyMap(),
      rowPositions = rowPositions ?: emptyMap(),
      colRanges = colRanges ?: emptyMap(),
      colPositions = colPositions ?: emptyMap(),
      cellLayout = cellLayout,
      attributes = attributes
    )

    /**
     * Lets callers write SheetLayoutProto(...) despite the private constructor, supplying only the
     * two grids. For example, SheetLayoutProto(cellLayout = c, attributes = a) has no rows, no
     * columns and empty position maps.
     */
    operator fun invoke(
      rows: List<Any> = emptyList(),
      rowTombstones: List<Int> = emptyList(),
      columns: List<Any> = emptyList(),
      columnTombstones: List<Int> = emptyList(),
      rowRanges: Map<String, Any> = emptyMap(),
      rowPositions: Map<String, Int> = emptyMap(),
      colRanges: Map<String, Any> = emptyMap(),
      colPositions: Map<String, Int> = emptyMap(),
      cellLayout: DocumentContentSheetProto.CellGridLayoutProto,
      attributes: DocumentContentSheetProto.SheetAttributeGridProto
    ): SheetLayoutProto = SheetLayoutProto(
      rows = rows,
      rowTombstones = rowTombstones,
      columns = columns,
      columnTombstones = columnTombstones,
      rowRanges = rowRanges,
      rowPositions = rowPositions,
      colRanges = colRanges,
      colPositions = colPositions,
      cellLayout = cellLayout,
      attributes = attributes
    )
  }

  /**
   * Stands in for the data-class copy(), which is private here. Any argument left out keeps the
   * current value, so copySafe(rows = r) changes only rows.
   */
  fun copySafe(
    rows: List<Any> = this.rows,
    rowTombstones: List<Int> = this.rowTombstones,
    columns: List<Any> = this.columns,
    columnTombstones: List<Int> = this.columnTombstones,
    rowRanges: Map<String, Any> = this.rowRanges,
    rowPositions: Map<String, Int> = this.rowPositions,
    colRanges: Map<String, Any> = this.colRanges,
    colPositions: Map<String, Int> = this.colPositions,
    cellLayout: DocumentContentSheetProto.CellGridLayoutProto = this.cellLayout,
    attributes: DocumentContentSheetProto.SheetAttributeGridProto = this.attributes
  ): SheetLayoutProto = SheetLayoutProto(
    rows = rows,
    rowTombstones = rowTombstones,
    columns = columns,
    columnTombstones = columnTombstones,
    rowRanges = rowRanges,
    rowPositions = rowPositions,
    colRanges = colRanges,
    colPositions = colPositions,
    cellLayout = cellLayout,
    attributes = attributes
  )
}
