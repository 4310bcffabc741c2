/*
 * Single-constant type enum: TEXT3 is the only value it allows.
 */
package com.lorretor.document.dto

enum class `DocumentContentItemProto$TableItemCellContentProto$Type` {
  TEXT3
}
