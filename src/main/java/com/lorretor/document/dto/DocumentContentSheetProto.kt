/*
 * Defines the JSON shapes of a sheet's settings, layout, view, filter, freeze and grouping state,
 * along with enums for cell and number formatting and a two-state group visibility, all nested
 * inside DocumentContentSheetProto. Every data class keeps its constructor private and offers
 * three entry points: a companion invoke with defaults for code, a Jackson @JsonCreator fromJson
 * that reads single-letter keys and turns absent collections into empty ones, and copySafe for
 * edits. The objects nest top-down: SheetConfigProto holds a SheetLayoutProto, which holds a
 * CellGridLayoutProto and a SheetAttributeGridProto. SheetConfigProto also holds an optional
 * SheetViewProto, which holds freeze, group and filter parts. Each getter's @JsonProperty letter
 * must match the same letter on its fromJson parameter, or values will not round-trip.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentFillProto.StrokeProto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Holds no state of its own; it only scopes the nested types below, so outside code refers to them
 * as DocumentContentSheetProto.X.
 */
open class DocumentContentSheetProto {


    /**
     * Pairs an untyped list under key A with a list of Ints under key B; nothing here checks that
     * the two lists agree in length or content. Elements of rows are untyped, so Jackson fills
     * them with its generic maps, lists, strings, numbers and booleans, and data class equality
     * compares them element by element.
     */
    data class CellGridLayoutProto private constructor(

        @get:JsonProperty("A") val rows: List<Any>,

        @get:JsonProperty("B") val rowsSequence: List<Int>

    ) {

        /**
         * Every parameter defaults to the current value, so a caller names only what changes; for
         * example copySafe(rowsSequence = listOf(2, 0, 1)) keeps rows and replaces only the Int
         * list. The lists are passed on as they are, so the result shares them with the original.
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
            /**
             * Lets outside code write CellGridLayoutProto() or CellGridLayoutProto(rows = ...)
             * despite the private constructor; with no arguments both lists are empty.
             */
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
        /**
         * Nine cell kinds, mapped by constant name like the number formatting enum; some names
         * repeat those in NumberFormattingProto.Type, but nothing in the code links the two enums.
         */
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
        /**
         * Same by-name mapping; only PILL and THUMBNAIL are accepted when reading.
         */
        enum class Type {
            PILL,
            THUMBNAIL,
        }
    }


    /**
     * Unlike the other enums, it maps to short codes instead of names: HIDDEN is stored as "B" and
     * VISIBLE as "C". getValue and fromValue must stay inverse, so a new constant needs a branch
     * in both; the exhaustive when in getValue forces the first at compile time, but nothing
     * forces the second.
     */
    enum class GroupVisualState {
        HIDDEN,
        VISIBLE;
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
                // Any string other than "B" or "C", including "A", throws, so a bad value fails
                // the whole enclosing deserialization instead of becoming null.
                return when (value) {
                    "B" -> HIDDEN
                    "C" -> VISIBLE
                    else -> throw IllegalArgumentException("unknown GroupVisualState value: $value")
                }
            }
        }
    }




    /**
     * Same shape and rules as CellGridLayoutProto, with items under A and an Int list under B; the
     * two are distinct types, so one cannot be passed where the other is expected.
     */
    data class SheetAttributeGridProto private constructor(

        @get:JsonProperty("A") val items: List<Any>,

        @get:JsonProperty("B") val itemSequence: List<Int>
    ) {

        /**
         * Named-argument edit: copySafe(items = newItems) keeps itemSequence, and the lists are
         * shared with the original, not cloned.
         */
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
                return SheetAttributeGridProto(
                        items = items ?: emptyList(),
                    itemSequence = itemSequence ?: emptyList()
                )
            }
        }
    }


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
      return copy(freeze, group, filter)
    }

    companion object {
      /**
       * Only freeze must be given; SheetViewProto(SheetFreezeProto()) builds a view with no freeze
       * refs, no grouping and no filter.
       */
      operator fun invoke(
        freeze: DocumentContentSheetProto.SheetFreezeProto,
        group: DocumentContentSheetProto.SheetGroupProto? = null,
        filter: DocumentContentSheetProto.SheetFilterProto? = null
      ): DocumentContentSheetProto.SheetViewProto {
        return SheetViewProto(freeze, group, filter)
      }

      /**
       * freeze is non-null, so JSON without key A, or with A set to null, fails to deserialize; B
       * and C may be missing and stay null, with no empty object substituted.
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
/**
 * Container for miscellaneous sheet options.
 *
 * @param layout A Sheet's layout settings.
 * @param clientSelections Client-specific sheet selection state.
 * @param dataSources Data source changes for the sheet.
 * @param dataSourceTombstones Removed data source changes for the sheet.
 * @param formattingRules All sheet formatting rules.
 * @param formattingRuleTombstones Removed formatting rules for the sheet.
 * @param direction Optional direction of the Sheet.
 * @param defaultCellBorder The default border style for sheet cells.
 * @param hideInheritedBorders If true none of the inherited row or column borders will show.
 * @param view The view state of the sheet.
 * @param datasetFieldId The dataset field id for the sheet
 */
@ConsistentCopyVisibility
data class SheetConfigProto private constructor(
  /** A Sheet's layout settings. */
  @get:JsonProperty("A") val layout: SheetLayoutProto,

  /** Client-specific sheet selection state. */
  @get:JsonProperty("B") val clientSelections: Map<String, Any>,

  /** Data source changes for the sheet. */
  @get:JsonProperty("G") val dataSources: List<Any>,

  /** Removed data source changes for the sheet. */
  @get:JsonProperty("H") val dataSourceTombstones: List<Int>,

  /** All sheet formatting rules. */
  @get:JsonProperty("J") val formattingRules: List<Any>,

  /** Removed formatting rules for the sheet. */
  @get:JsonProperty("K") val formattingRuleTombstones: List<Int>,

  /** Optional direction of the Sheet. */
  @get:JsonProperty("C") val direction: SheetDirection?,

  /** The default border style for sheet cells. */
  @get:JsonProperty("D") val defaultCellBorder: `StrokeProto`,

  /** If true none of the inherited row or column borders will show. */
  @get:JsonProperty("E") val hideInheritedBorders: Boolean,

  /** The view state of the sheet. */
  @get:JsonProperty("F") val view: SheetViewProto?,

  /** The dataset field id for the sheet */
  @get:JsonProperty("I") val datasetFieldId: String?,
) {
  /**
   * Takes all eleven fields by name, each defaulting to its current value; for example
   * copySafe(hideInheritedBorders = true) changes one flag and keeps the layout, lists and view
   * objects shared with the original.
   */
  fun copySafe(layout: SheetLayoutProto = this.layout, clientSelections: Map<String, Any> = this.clientSelections,
      dataSources: List<Any> = this.dataSources, dataSourceTombstones: List<Int> = this.dataSourceTombstones,
      formattingRules: List<Any> = this.formattingRules, formattingRuleTombstones: List<Int> =
      this.formattingRuleTombstones, direction: SheetDirection? = this.direction, defaultCellBorder: `StrokeProto` =
      this.defaultCellBorder, hideInheritedBorders: Boolean = this.hideInheritedBorders, view: SheetViewProto? =
      this.view, datasetFieldId: String? = this.datasetFieldId): SheetConfigProto = copy(layout = layout,
      clientSelections = clientSelections, dataSources = dataSources, dataSourceTombstones = dataSourceTombstones,
      formattingRules = formattingRules, formattingRuleTombstones = formattingRuleTombstones, direction = direction,
      defaultCellBorder = defaultCellBorder, hideInheritedBorders = hideInheritedBorders, view = view,
      datasetFieldId = datasetFieldId)

  companion object {
    // The JSON letters run out of declaration order (A, B, G, H, J, K, C, D, E, F, I), so a new
    // field needs an unused letter repeated on both its getter and this parameter. The map and the
    // four lists become empty when absent. layout and defaultCellBorder are non-null with no
    // fallback and must be present. direction, view and datasetFieldId stay null when absent.
    @JsonCreator @JvmStatic()
    fun fromJson(@JsonProperty("A") layout: SheetLayoutProto,
        @JsonProperty("B") clientSelections: Map<String, Any>?,
        @JsonProperty("G") dataSources: List<Any>?,
        @JsonProperty("H") dataSourceTombstones: List<Int>?,
        @JsonProperty("J") formattingRules: List<Any>?,
        @JsonProperty("K") formattingRuleTombstones: List<Int>?,
        @JsonProperty("C") direction: SheetDirection?,
        @JsonProperty("D") defaultCellBorder: `StrokeProto`,
        @JsonProperty("E") hideInheritedBorders: Boolean,
        @JsonProperty("F") view: SheetViewProto?,
        @JsonProperty("I") datasetFieldId: String?): SheetConfigProto = SheetConfigProto(layout =
        layout, clientSelections = clientSelections ?: emptyMap(), dataSources = dataSources ?: emptyList(),
        dataSourceTombstones = dataSourceTombstones ?: emptyList(), formattingRules = formattingRules ?:
        emptyList(), formattingRuleTombstones = formattingRuleTombstones ?: emptyList(), direction = direction,
        defaultCellBorder = defaultCellBorder, hideInheritedBorders = hideInheritedBorders, view =
        view, datasetFieldId = datasetFieldId)

    // layout and defaultCellBorder have no defaults, and because defaultCellBorder follows
    // defaulted parameters, callers pass it by name, e.g. SheetConfigProto(layout,
    // defaultCellBorder = stroke); hideInheritedBorders defaults to false.
    operator fun invoke(layout: SheetLayoutProto, clientSelections: Map<String, Any> = emptyMap(),
        dataSources: List<Any> = emptyList<Any>(), dataSourceTombstones: List<Int> = emptyList<Int>(),
        formattingRules: List<Any> = emptyList<Any>(), formattingRuleTombstones: List<Int> =
        emptyList<Int>(), direction: SheetDirection? = null, defaultCellBorder: `StrokeProto`, hideInheritedBorders: Boolean =
        false, view: SheetViewProto? = null, datasetFieldId: String? = null): SheetConfigProto = SheetConfigProto(layout =
        layout, clientSelections = clientSelections, dataSources = dataSources, dataSourceTombstones = dataSourceTombstones,
        formattingRules = formattingRules, formattingRuleTombstones = formattingRuleTombstones, direction = direction, defaultCellBorder =
        defaultCellBorder, hideInheritedBorders = hideInheritedBorders, view = view, datasetFieldId =
        datasetFieldId)
  }
}
/**
 * Holds row and column lists with Int lists beside them, String-keyed range and position maps, and
 * the nested cell layout and attribute grid. No field uses key F, and the letters do not follow
 * declaration order, so keys must be checked against both the getters and fromJson when editing.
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
   * cellLayout and attributes are non-null with no fallback, so JSON missing key E or G fails to
   * deserialize, unlike the other keys.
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
     * Every collection defaults to empty, but the two nested grids must be passed;
     * SheetLayoutProto(cellLayout = CellGridLayoutProto(), attributes = SheetAttributeGridProto())
     * is the smallest layout this accepts.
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
   * Builds through the private constructor rather than copy, with the same result; the ten
   * parameters default to current values, so copySafe(colPositions = newPositions) replaces only
   * that map and shares the rest.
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
/**
 * Holds two required String keys and a String-keyed map of untyped column filter entries; only the
 * map may be omitted.
 */
@ConsistentCopyVisibility
data class SheetFilterProto private constructor(
  @get:JsonProperty("A") val rowRangeKey: String,
  @get:JsonProperty("B") val colRangeKey: String,
  @get:JsonProperty("C") val columnFilters: Map<String, Any>
) {
  /**
   * Goes through the private generated copy; columnFilters is shared with the original unless
   * replaced.
   */
  fun copySafe(
    rowRangeKey: String = this.rowRangeKey,
    colRangeKey: String = this.colRangeKey,
    columnFilters: Map<String, Any> = this.columnFilters
  ): DocumentContentSheetProto.SheetFilterProto =
    copy(rowRangeKey, colRangeKey, columnFilters)

  // Uses the short proto name rather than the full class name.
  override fun toString(): String =
    "SheetFilterProto(rowRangeKey=$rowRangeKey, colRangeKey=$colRangeKey, columnFilters=$columnFilters)"

  companion object {
    operator fun invoke(
      rowRangeKey: String,
      colRangeKey: String,
      columnFilters: Map<String, Any> = emptyMap()
    ): DocumentContentSheetProto.SheetFilterProto =
      DocumentContentSheetProto.SheetFilterProto(
        rowRangeKey, colRangeKey, columnFilters)

    /**
     * Both keys are non-null, so JSON missing A or B fails; a missing C map becomes empty.
     */
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A") rowRangeKey: String,
      @JsonProperty("B") colRangeKey: String,
      @JsonProperty("C") columnFilters: Map<String, Any>?
    ): DocumentContentSheetProto.SheetFilterProto =
      DocumentContentSheetProto.SheetFilterProto(
        rowRangeKey, colRangeKey, columnFilters ?: emptyMap())
  }
}
/**
 * Both refs are nullable, and null is kept in every path: invoke defaults them to null, and
 * fromJson passes absent keys through without substitution.
 */
@ConsistentCopyVisibility
data class SheetFreezeProto private constructor(
  @get:JsonProperty("A") val colFreezeBoundaryRef: String?,
  @get:JsonProperty("B") val rowFreezeBoundaryRef: String?
) {
  fun copySafe(
    colFreezeBoundaryRef: String? = this.colFreezeBoundaryRef,
    rowFreezeBoundaryRef: String? = this.rowFreezeBoundaryRef
  ): DocumentContentSheetProto.SheetFreezeProto =
    copy(colFreezeBoundaryRef, rowFreezeBoundaryRef)

  // Uses the short proto name rather than the full class name.
  override fun toString(): String =
    "SheetFreezeProto(colFreezeBoundaryRef=$colFreezeBoundaryRef, rowFreezeBoundaryRef=$rowFreezeBoundaryRef)"

  companion object {
    operator fun invoke(
      colFreezeBoundaryRef: String? = null,
      rowFreezeBoundaryRef: String? = null
    ): DocumentContentSheetProto.SheetFreezeProto =
      DocumentContentSheetProto.SheetFreezeProto(
        colFreezeBoundaryRef, rowFreezeBoundaryRef)

    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A") colFreezeBoundaryRef: String?,
      @JsonProperty("B") rowFreezeBoundaryRef: String?
    ): DocumentContentSheetProto.SheetFreezeProto =
      DocumentContentSheetProto.SheetFreezeProto(
        colFreezeBoundaryRef, rowFreezeBoundaryRef)
  }
}
/**
 * Column and row groupings, each an untyped list with an Int list beside it; as with the other
 * grids, nothing checks that the paired lists correspond.
 */
@ConsistentCopyVisibility
data class SheetGroupProto private constructor(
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
  ): DocumentContentSheetProto.SheetGroupProto =
    copy(groupedColumnRanges, groupedColumnRangesTombstones, groupedRowRanges, groupedRowRangesTombstones)

  // Uses the short proto name rather than the full class name.
  override fun toString(): String =
    "SheetGroupProto(groupedColumnRanges=$groupedColumnRanges, " +
      "groupedColumnRangesTombstones=$groupedColumnRangesTombstones, " +
      "groupedRowRanges=$groupedRowRanges, " +
      "groupedRowRangesTombstones=$groupedRowRangesTombstones)"

  companion object {
    /**
     * With no arguments, it builds an empty grouping with four empty lists.
     */
    operator fun invoke(
      groupedColumnRanges: List<Any> = emptyList(),
      groupedColumnRangesTombstones: List<Int> = emptyList(),
      groupedRowRanges: List<Any> = emptyList(),
      groupedRowRangesTombstones: List<Int> = emptyList()
    ): DocumentContentSheetProto.SheetGroupProto =
      DocumentContentSheetProto.SheetGroupProto(
        groupedColumnRanges,
        groupedColumnRangesTombstones,
        groupedRowRanges,
        groupedRowRangesTombstones)

    /**
     * All four keys are optional, and absent ones become empty lists, so {} reads as a grouping
     * equal to SheetGroupProto().
     */
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A") groupedColumnRanges: List<Any>?,
      @JsonProperty("B") groupedColumnRangesTombstones: List<Int>?,
      @JsonProperty("C") groupedRowRanges: List<Any>?,
      @JsonProperty("D") groupedRowRangesTombstones: List<Int>?
    ): DocumentContentSheetProto.SheetGroupProto =
      DocumentContentSheetProto.SheetGroupProto(
        groupedColumnRanges ?: emptyList(),
        groupedColumnRangesTombstones ?: emptyList(),
        groupedRowRanges ?: emptyList(),
        groupedRowRangesTombstones ?: emptyList())
  }
}
}
