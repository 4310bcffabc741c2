package com.lorretor.document.dto

/**
 * The type representation of document element content.
 */
enum class `DocumentContentAndroid1Proto$DocumentElementContentProto$Type` {
  /**
   * Read and written by constant name, so renaming a constant changes the JSON form.
   */
  TEXT,
  IMAGE
}
