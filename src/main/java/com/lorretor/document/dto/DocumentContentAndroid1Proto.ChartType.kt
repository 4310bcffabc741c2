package com.lorretor.document.dto

/**
 * A chart type.
 */
enum class `DocumentContentAndroid1Proto$ChartType` {
  /**
   * Read and written by constant name, so renaming a constant changes the JSON form.
   */
  BAR,
  PIE,
  LINE,
  DONUT
}
