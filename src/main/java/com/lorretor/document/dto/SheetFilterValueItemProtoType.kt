/*
 * Names the three kinds a sheet filter value item can take: text, cell content type, or empty.
 */
package com.lorretor.document.dto

enum class `DocumentContentSheetProto$SheetFilterValueItemProto$Type` {
  TEXT,
  CELL_CONTENT_TYPE,
  EMPTY }
