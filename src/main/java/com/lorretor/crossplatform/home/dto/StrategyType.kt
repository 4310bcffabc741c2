package com.lorretor.crossplatform.home.dto

/**
 * These constants have no JsonValue mapping, unlike Web2Units.
 */
enum class `DocumentNavigationProto$Strategy$Type` {
  /**
   * Strategy for creating a background.
   **/
  BACKGROUND,

  /**
   * Strategy for creating an element.
   **/
  ELEMENT
}
