package com.lorretor.document.dto

/**
 * The origin of an element.
 */
enum class `DocumentContentAndroid1Proto$ElementOriginProto$Type` {
  /**
   * Read and written by constant name, so renaming a constant changes the JSON form.
   */
  CANVA,
  FACEBOOK,
  LAYOUT,
  DOCUMENT
}
