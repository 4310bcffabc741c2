package com.lorretor.document.dto

/**
 * The type representation of document elements.
 */
enum class `DocumentContentAndroid1Proto$DocumentElementProto$Type` {
  /**
   * Read and written by constant name, so renaming a constant changes the JSON form.
   */
  IMAGE,
  TEXT,
  SVG,
  GRAPHIC,
  GRID,
  GROUP,
  SHAPE
}
