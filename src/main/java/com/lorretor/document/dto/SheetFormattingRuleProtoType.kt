/*
 * Lists the two kinds a sheet formatting rule can be: boolean or numeric.
 */
package com.lorretor.document.dto

enum class `DocumentContentSheetProto$SheetFormattingRuleProto$Type` {
  BOOLEAN,
  NUMERIC }
