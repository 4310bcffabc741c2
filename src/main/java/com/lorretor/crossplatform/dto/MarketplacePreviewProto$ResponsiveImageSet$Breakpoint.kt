/*
 * Lists responsive image set breakpoints; only SMALL is defined.
 */
package com.lorretor.crossplatform.dto

enum class `MarketplacePreviewProto$ResponsiveImageSet$Breakpoint` {
  SMALL,
}
