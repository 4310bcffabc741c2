package com.lorretor.document.dto

/**
 * The fill rule used for drawing shape element paths.
 */
enum class `DocumentContentAndroid1Proto$ShapeElementPathFillRule` {
  /**
   * Read and written by constant name, so renaming a constant changes the JSON form.
   */
  NON_ZERO,
  EVEN_ODD
}
