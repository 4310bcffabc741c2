package com.lorretor.document.dto

/**
 * The type of coloring.
 */
enum class `DocumentContentAndroid1Proto$ColoringType` {
  /**
   * Read and written by constant name, so renaming a constant changes the JSON form.
   */
  INTERPOLATE,
  PALETTE
}
