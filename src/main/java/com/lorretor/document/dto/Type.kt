/*
 * Twelve plain constants with no letter codes, unlike ItemDisplay.
 */
package com.lorretor.document.dto

enum class Type {
  CONTROLLED,
  RECT,
  SHAPE,
  BREAK,
  SEPARATOR,
  EMBED,
  PILL,
  CHART,
  DESIGN,
  LAYOUT,
  TABLE,
  SHEET
}
