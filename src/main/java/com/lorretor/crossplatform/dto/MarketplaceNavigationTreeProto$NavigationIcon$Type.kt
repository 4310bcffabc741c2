/*
 * Tells navigation icon kinds apart: ICON_ENUM or ICON_FILE.
 */
package com.lorretor.crossplatform.dto

enum class `MarketplaceNavigationTreeProto$NavigationIcon$Type` {
  ICON_ENUM,
  ICON_FILE,
}
