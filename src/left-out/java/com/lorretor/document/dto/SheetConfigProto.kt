package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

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
   * Returns a modified copy through the data-class copy, since the private constructor keeps copy
   * itself out of reach. Any omitted argument keeps the current value, and no list or map passed
   * in is defaulted or checked.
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

  /**
   * Two factories feed the private constructor: fromJson for deserialization and invoke for code,
   * so both must change together whenever a field is added.
   */
  companion object {
    // Jackson builds instances here by the short JSON keys. An absent or null "B", "G", "H", "J"
    // or "K" becomes an empty map or list, so those properties are never null. "A", "D" and "E"
    // have no fallback.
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

    // Lets callers write SheetConfigProto(...) despite the private constructor. Only layout and
    // defaultCellBorder are required; collections default to empty, flags to false and optional
    // fields to null.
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
