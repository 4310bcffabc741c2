package com.lorretor.document.dto

/**
 * The generator type of a group.
 */
enum class `DocumentContentAndroid1Proto$GroupGeneratorType` {
  /**
   * Read and written by constant name, so renaming the constant changes the JSON form.
   */
  CHART
}
