package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Both boundary refs are nullable, so either axis can be left unfrozen, including both at once.
 */
@ConsistentCopyVisibility
data class `DocumentContentSheetProto$SheetFreezeProto` private constructor(
  @get:JsonProperty("A") val colFreezeBoundaryRef: String?,
  @get:JsonProperty("B") val rowFreezeBoundaryRef: String?
) {
  fun copySafe(
    colFreezeBoundaryRef: String? = this.colFreezeBoundaryRef,
    rowFreezeBoundaryRef: String? = this.rowFreezeBoundaryRef
  ): `DocumentContentSheetProto$SheetFreezeProto` =
    copy(colFreezeBoundaryRef, rowFreezeBoundaryRef)

  // Uses the short proto name rather than the full class name.
  override fun toString(): String =
    "SheetFreezeProto(colFreezeBoundaryRef=$colFreezeBoundaryRef, rowFreezeBoundaryRef=$rowFreezeBoundaryRef)"

  companion object {
    /**
     * Calling invoke() with no arguments gives a freeze with neither axis set.
     */
    operator fun invoke(
      colFreezeBoundaryRef: String? = null,
      rowFreezeBoundaryRef: String? = null
    ): `DocumentContentSheetProto$SheetFreezeProto` =
      `DocumentContentSheetProto$SheetFreezeProto`(
        colFreezeBoundaryRef, rowFreezeBoundaryRef)

    /**
     * Jackson entry point; absent keys "A" and "B" stay null rather than being replaced with a
     * default.
     */
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A") colFreezeBoundaryRef: String?,
      @JsonProperty("B") rowFreezeBoundaryRef: String?
    ): `DocumentContentSheetProto$SheetFreezeProto` =
      `DocumentContentSheetProto$SheetFreezeProto`(
        colFreezeBoundaryRef, rowFreezeBoundaryRef)
  }
}
