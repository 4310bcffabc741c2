/*
 * Enumerates the four kinds a marketplace filter can take.
 */
package com.lorretor.crossplatform.dto

enum class `MarketplaceFiltersProto$Filter$Type` {
  NAMED,
  COLOR,
  SUBSCRIPTION,
  PRINT_READY,
}
