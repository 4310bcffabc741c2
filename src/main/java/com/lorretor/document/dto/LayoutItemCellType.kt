/*
 * Enum with a single constant, so every value is TEXT.
 */
package com.lorretor.document.dto

enum class LayoutItemCellType {
  TEXT
}
