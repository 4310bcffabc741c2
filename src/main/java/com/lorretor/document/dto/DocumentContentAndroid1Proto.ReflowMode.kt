package com.lorretor.document.dto

/**
 * A reflow mode
 */
enum class `DocumentContentAndroid1Proto$ReflowMode` {
  /**
   * Read and written by constant name, so renaming a constant changes the JSON form.
   */
  MINIMIZE_HEIGHT,
  MAXIMIZE_FONT_SIZE
}
