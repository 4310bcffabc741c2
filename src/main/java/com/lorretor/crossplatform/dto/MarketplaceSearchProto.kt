/*
 * Declares two suggestion display types; with no annotations, Jackson writes them by name.
 */
package com.lorretor.crossplatform.dto

class MarketplaceSearchProto {

public enum class SuggestionDisplayType {
  LIST,
  MASONRY,
}
}
