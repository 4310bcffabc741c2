/*
 * Eight type constants; this set has TEXT3 where the sheet-page set has TEXT2.
 */
package com.lorretor.document.dto

enum class `DocumentContentItemProto$SheetItemCellContentProto$Type` {
  PLAINTEXT,
  TEXT3,
  FORMULA,
  BOOLEAN,
  NUMBER,
  MEDIA,
  MENTION,
  EMBED
}
