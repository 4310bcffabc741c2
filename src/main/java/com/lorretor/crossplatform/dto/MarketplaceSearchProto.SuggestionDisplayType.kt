package com.lorretor.crossplatform.dto

/**
 * No JSON code mapping is defined for display types here.
 */
public enum class `MarketplaceSearchProto$SuggestionDisplayType` {
  LIST,
  MASONRY,
}
