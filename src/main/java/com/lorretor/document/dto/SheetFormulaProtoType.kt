/*
 * Marks a sheet formula as either canonical or invalid, with no other state.
 */
package com.lorretor.document.dto

enum class `DocumentContentSheetProto$SheetFormulaProto$Type` {
  CANONICAL,
  INVALID }
