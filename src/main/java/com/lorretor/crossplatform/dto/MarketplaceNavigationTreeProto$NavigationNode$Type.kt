/*
 * Marks a navigation tree node as a BRANCH or a LEAF.
 */
package com.lorretor.crossplatform.dto

enum class `MarketplaceNavigationTreeProto$NavigationNode$Type` {
  BRANCH,
  LEAF,
}
