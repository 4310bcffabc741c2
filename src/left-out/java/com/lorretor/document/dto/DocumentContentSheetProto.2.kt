package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class DocumentContentSheetProto {

  @ConsistentCopyVisibility
  data class SheetViewProto private constructor(
    @get:JsonProperty("A") val freeze: DocumentContentSheetProto.SheetFreezeProto,
    @get:JsonProperty("B") val group: DocumentContentSheetProto.SheetGroupProto?,
    @get:JsonProperty("C") val filter: DocumentContentSheetProto.SheetFilterProto?
  ) {
    // Public counterpart of the private generated copy.
    fun copySafe(
      freeze: DocumentContentSheetProto.SheetFreezeProto = this.freeze,
      group: DocumentContentSheetProto.SheetGroupProto? = this.group,
      filter: DocumentContentSheetProto.SheetFilterProto? = this.filter
    ): DocumentContentSheetProto.SheetViewProto {
      // Delegates to the private copy, so callers outside the class can change fields only through
      // this method. Each argument defaults to the current value, so naming one field replaces
      // just that field.
      return copy(freeze, group, filter)
    }

    companion object {
      operator fun invoke(
        freeze: DocumentContentSheetProto.SheetFreezeProto,
        group: DocumentContentSheetProto.SheetGroupProto? = null,
        filter: DocumentContentSheetProto.SheetFilterProto? = null
      ): DocumentContentSheetProto.SheetViewProto {
        return SheetViewProto(freeze, group, filter)
      }

      /**
       * Jackson builds instances through this factory from the short keys "A", "B" and "C",
       * matching the getter names used on write. A missing "B" or "C" becomes null.
       */
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A") freeze: DocumentContentSheetProto.SheetFreezeProto,
        @JsonProperty("B") group: DocumentContentSheetProto.SheetGroupProto?,
        @JsonProperty("C") filter: DocumentContentSheetProto.SheetFilterProto?
      ): DocumentContentSheetProto.SheetViewProto {
              return SheetViewProto(freeze, group, filter)
        }
    }
  }

}
