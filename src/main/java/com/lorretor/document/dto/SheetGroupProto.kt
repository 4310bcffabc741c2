package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Column and row groups are stored separately, each range list beside its own Int tombstone list.
 * Ranges are typed as Any, so their shape is not checked here.
 */
@ConsistentCopyVisibility
data class `DocumentContentSheetProto$SheetGroupProto` private constructor(
  @get:JsonProperty("A") val groupedColumnRanges: List<Any>,
  @get:JsonProperty("B") val groupedColumnRangesTombstones: List<Int>,
  @get:JsonProperty("C") val groupedRowRanges: List<Any>,
  @get:JsonProperty("D") val groupedRowRangesTombstones: List<Int>
) {
  fun copySafe(
    groupedColumnRanges: List<Any> = this.groupedColumnRanges,
    groupedColumnRangesTombstones: List<Int> = this.groupedColumnRangesTombstones,
    groupedRowRanges: List<Any> = this.groupedRowRanges,
    groupedRowRangesTombstones: List<Int> = this.groupedRowRangesTombstones
  ): `DocumentContentSheetProto$SheetGroupProto` =
    copy(groupedColumnRanges, groupedColumnRangesTombstones, groupedRowRanges, groupedRowRangesTombstones)

  // Uses the short proto name rather than the full class name.
  override fun toString(): String =
    "SheetGroupProto(groupedColumnRanges=$groupedColumnRanges, " +
      "groupedColumnRangesTombstones=$groupedColumnRangesTombstones, " +
      "groupedRowRanges=$groupedRowRanges, " +
      "groupedRowRangesTombstones=$groupedRowRangesTombstones)"

  companion object {
    /**
     * Every list defaults to empty, so invoke() with no arguments gives a sheet with no groups.
     */
    operator fun invoke(
      groupedColumnRanges: List<Any> = emptyList(),
      groupedColumnRangesTombstones: List<Int> = emptyList(),
      groupedRowRanges: List<Any> = emptyList(),
      groupedRowRangesTombstones: List<Int> = emptyList()
    ): `DocumentContentSheetProto$SheetGroupProto` =
      `DocumentContentSheetProto$SheetGroupProto`(
        groupedColumnRanges,
        groupedColumnRangesTombstones,
        groupedRowRanges,
        groupedRowRangesTombstones)

    /**
     * Jackson entry point; any missing or null key among "A" to "D" becomes an empty list, so a
     * partial payload still yields four non-null lists.
     */
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A") groupedColumnRanges: List<Any>?,
      @JsonProperty("B") groupedColumnRangesTombstones: List<Int>?,
      @JsonProperty("C") groupedRowRanges: List<Any>?,
      @JsonProperty("D") groupedRowRangesTombstones: List<Int>?
    ): `DocumentContentSheetProto$SheetGroupProto` =
      `DocumentContentSheetProto$SheetGroupProto`(
        groupedColumnRanges ?: emptyList(),
        groupedColumnRangesTombstones ?: emptyList(),
        groupedRowRanges ?: emptyList(),
        groupedRowRangesTombstones ?: emptyList())
  }
}
