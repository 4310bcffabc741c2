/*
 * Tells whether a formula reference covers a single row, a single column, a row range or a column
 * range.
 */
package com.lorretor.document.dto

enum class `DocumentContentSheetProto$SheetFormulaReferenceProto$Type` {
  SINGLE_ROW,
  SINGLE_COLUMN,
  RANGE_ROW,
  RANGE_COLUMN }
