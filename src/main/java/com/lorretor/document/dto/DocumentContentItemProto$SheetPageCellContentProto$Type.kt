/*
 * Same eight-constant layout as the sheet-item set, with TEXT2 instead of TEXT3.
 */
package com.lorretor.document.dto

enum class `DocumentContentItemProto$SheetPageCellContentProto$Type` {
  PLAINTEXT,
  TEXT2,
  FORMULA,
  BOOLEAN,
  NUMBER,
  MEDIA,
  MENTION,
  EMBED
}
