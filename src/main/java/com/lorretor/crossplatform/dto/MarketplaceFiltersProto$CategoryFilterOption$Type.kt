/*
 * Enumerates two kinds of category filter option: OPTION and BRANCH.
 */
package com.lorretor.crossplatform.dto

enum class `MarketplaceFiltersProto$CategoryFilterOption$Type` {
  OPTION,
  BRANCH,
}
