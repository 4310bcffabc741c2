package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The private constructor and the matching private copy leave invoke, fromJson and copySafe as the
 * only ways to build an instance.
 */
@ConsistentCopyVisibility
data class `DocumentContentSheetProto$SheetFilterProto` private constructor(
  @get:JsonProperty("A") val rowRangeKey: String,
  @get:JsonProperty("B") val colRangeKey: String,
  @get:JsonProperty("C") val columnFilters: Map<String, Any>
) {
  fun copySafe(
    rowRangeKey: String = this.rowRangeKey,
    colRangeKey: String = this.colRangeKey,
    columnFilters: Map<String, Any> = this.columnFilters
  ): `DocumentContentSheetProto$SheetFilterProto` =
    copy(rowRangeKey, colRangeKey, columnFilters)

  // Uses the short proto name rather than the full class name.
  override fun toString(): String =
    "SheetFilterProto(rowRangeKey=$rowRangeKey, colRangeKey=$colRangeKey, columnFilters=$columnFilters)"

  companion object {
    operator fun invoke(
      rowRangeKey: String,
      colRangeKey: String,
      columnFilters: Map<String, Any> = emptyMap()
    ): `DocumentContentSheetProto$SheetFilterProto` =
      `DocumentContentSheetProto$SheetFilterProto`(
        rowRangeKey, colRangeKey, columnFilters)

    /**
     * Jackson builds instances here; a missing or null "C" becomes an empty map, while "A" and "B"
     * are declared non-null strings.
     */
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A") rowRangeKey: String,
      @JsonProperty("B") colRangeKey: String,
      @JsonProperty("C") columnFilters: Map<String, Any>?
    ): `DocumentContentSheetProto$SheetFilterProto` =
      `DocumentContentSheetProto$SheetFilterProto`(
        rowRangeKey, colRangeKey, columnFilters ?: emptyMap())
  }
}
