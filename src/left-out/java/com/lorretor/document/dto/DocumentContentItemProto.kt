package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class DocumentContentItemProto {

  /**
   * Groups only the Type enum; the class itself holds no state.
   */
  class CellRegionProto {

    enum class Type {
      CHARACTER,
      ITEM,
      TOMBSTONE,
    }
  }
  /**
   * JSON keys are single letters "A" to "I" in declaration order, so renaming a property is
   * wire-compatible but reordering or relabelling a key breaks stored data.
   */
  data class ChartItemTextAttributesProto private constructor(

      @get:JsonProperty("A")
      val fontFamily: String?,

      @get:JsonProperty("B")
      val fontSize: String?,

      @get:JsonProperty("C")
      val fontWeight: String?,

      @get:JsonProperty("D")
      val fontStyle: String?,

      @get:JsonProperty("E")
      val color: String?,

      @get:JsonProperty("F")
      val decoration: String?,

      @get:JsonProperty("G")
      val unused1: String?,

      @get:JsonProperty("H")
      val unused2: String?,

      @get:JsonProperty("I")
      val unused3: String?,

      ) {
    
    companion object {
      
      /**
       * Jackson builds instances only through this factory because the constructor is private;
       * every key is optional and an absent one becomes null.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
                   @JsonProperty("A") fontFamily: String?,
                   @JsonProperty("B") fontSize: String?,
                   @JsonProperty("C") fontWeight: String?,
                   @JsonProperty("D") fontStyle: String?,
                   @JsonProperty("E") color: String?,
                   @JsonProperty("F") decoration: String?,
                   @JsonProperty("G") unused1: String?,
                   @JsonProperty("H") unused2: String?,
                   @JsonProperty("I") unused3: String?,
      ): ChartItemTextAttributesProto {
        return ChartItemTextAttributesProto(
            fontFamily = fontFamily,
            fontSize = fontSize,
            fontWeight = fontWeight,
            fontStyle = fontStyle,
            color = color,
            decoration = decoration,
            unused1 = unused1,
            unused2 = unused2,
            unused3 = unused3,
        )
      }

      /**
       * Lets callers write ChartItemTextAttributesProto(...) with named, defaulted arguments even
       * though the constructor is private; omitted attributes stay null.
       */
      operator fun invoke(
                          fontFamily: String? = null,
                          fontSize: String? = null,
                          fontWeight: String? = null,
                          fontStyle: String? = null,
                          color: String? = null,
                          decoration: String? = null,
                          unused1: String? = null,
                          unused2: String? = null,
                          unused3: String? = null,
      ): ChartItemTextAttributesProto {
        return ChartItemTextAttributesProto(
            fontFamily = fontFamily,
            fontSize = fontSize,
            fontWeight = fontWeight,
            fontStyle = fontStyle,
            color = color,
            decoration = decoration,
            unused1 = unused1,
            unused2 = unused2,
            unused3 = unused3,
        )
      }
    }

    
    fun copySafe(
                 fontFamily: String? = this.fontFamily,
                 fontSize: String? = this.fontSize,
                 fontWeight: String? = this.fontWeight,
                 fontStyle: String? = this.fontStyle,
                 color: String? = this.color,
                 decoration: String? = this.decoration,
                 unused1: String? = this.unused1,
                 unused2: String? = this.unused2,
                 unused3: String? = this.unused3,
    ): ChartItemTextAttributesProto {
      return copy(
          fontFamily = fontFamily,
          fontSize = fontSize,
          fontWeight = fontWeight,
          fontStyle = fontStyle,
          color = color,
          decoration = decoration,
          unused1 = unused1,
          unused2 = unused2,
          unused3 = unused3,
      )
    }
  }
  /**
   * Groups only the Type enum, which currently has the single value TEXT.
   */
  class LayoutItemCellProto {

    enum class Type {
      TEXT,
    }
  }
  data class LayoutItemLayoutProto private constructor(

      @get:JsonProperty("A")
      val cells: Map<String, Any?>,
      @get:JsonProperty("B")
      val behavior: DocumentContentLayoutProto.LayoutBehaviorProto,) {
    
    companion object {
      
      /**
       * Unlike cells, behavior has no fallback here, so its nullness on a missing "B" key rests on
       * how Jackson binds that type.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
                   @JsonProperty("A") cells: Map<String, Any?>?,
                   @JsonProperty("B") behavior: DocumentContentLayoutProto.LayoutBehaviorProto,
      ): LayoutItemLayoutProto {
        // A missing cells map is read as empty
        return LayoutItemLayoutProto(
            cells = cells ?: emptyMap(),
            behavior = behavior,
        )
      }

      /**
       * Cells default to an empty map, matching how fromJson treats a missing "A" key, so both
       * paths yield the same shape.
       */
      operator fun invoke(
                          cells: Map<String, Any?> = emptyMap(),
                          behavior: DocumentContentLayoutProto.LayoutBehaviorProto,
      ): LayoutItemLayoutProto {
        return LayoutItemLayoutProto(
            cells = cells,
            behavior = behavior,
        )
      }
    }

    
    /**
     * Passes the cells map through as given, so the copy and the original share the same map
     * instance unless a new one is supplied.
     */
    fun copySafe(
                 cells: Map<String, Any?> = this.cells,
                 behavior: DocumentContentLayoutProto.LayoutBehaviorProto = this.behavior,
    ): LayoutItemLayoutProto {
      return copy(
          cells = cells,
          behavior = behavior,
      )
    }
  }
  data class LayoutItemPaddingProto private constructor(

      @get:JsonProperty("A")
      val blockStart: Double,
      @get:JsonProperty("B")
      val blockEnd: Double,) {
    
    companion object {
      
      /**
       * Both keys are read as primitive doubles; no range or sign check is applied, so negative or
       * NaN padding is kept as sent.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
                   @JsonProperty("A") blockStart: Double,
                   @JsonProperty("B") blockEnd: Double,
      ): LayoutItemPaddingProto {
        return LayoutItemPaddingProto(
            blockStart = blockStart,
            blockEnd = blockEnd,
        )
      }

      /**
       * Neither side of the padding has a default, so callers must supply both values.
       */
      operator fun invoke(
                          blockStart: Double,
                          blockEnd: Double,
      ): LayoutItemPaddingProto {
        return LayoutItemPaddingProto(
            blockStart = blockStart,
            blockEnd = blockEnd,
        )
      }
    }

    
    /**
     * Any side left out keeps its current value, e.g. copySafe(blockEnd = 8.0) on (4.0, 2.0) gives
     * (4.0, 8.0).
     */
    fun copySafe(
                 blockStart: Double = this.blockStart,
                 blockEnd: Double = this.blockEnd,
    ): LayoutItemPaddingProto {
      return copy(
          blockStart = blockStart,
          blockEnd = blockEnd,
      )
    }
  }
}
