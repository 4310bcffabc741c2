/*
 * Enum with a single constant, so every value is ELEMENT.
 */
package com.lorretor.document.dto

enum class LayoutElementCellType {
  ELEMENT
}
