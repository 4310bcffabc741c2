package com.lorretor.crossplatform.dto

/**
 * Indicates possible target collection option to build the masonry tiles.
 */
public enum class `MarketplaceMasonryProto$DisplayOptionSet$Type` {
  /**
   * With a single constant, every value of this type is ORDER_DISPLAY_OPTION; no custom JSON code
   * is declared.
   */
  ORDER_DISPLAY_OPTION,
}
