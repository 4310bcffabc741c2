/*
 * Names four marketplace page kinds, with no short-code JSON mapping.
 */
package com.lorretor.crossplatform.dto

public enum class `MarketplaceProto$MarketplacePage$Type` {
  DISCOVER_PAGE,
  ITEM_PAGE,
  SEARCH_PAGE,
  PORTFOLIO_PAGE,
}
