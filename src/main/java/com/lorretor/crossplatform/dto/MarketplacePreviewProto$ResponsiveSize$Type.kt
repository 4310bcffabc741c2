/*
 * Two responsive size kinds: VIEWPORT and FALLBACK.
 */
package com.lorretor.crossplatform.dto

enum class `MarketplacePreviewProto$ResponsiveSize$Type` {
  VIEWPORT,
  FALLBACK,
}
