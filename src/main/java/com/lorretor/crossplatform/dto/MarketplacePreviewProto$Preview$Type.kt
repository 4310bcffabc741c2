/*
 * Enumerates the seven kinds of marketplace preview, from single images to galleries.
 */
package com.lorretor.crossplatform.dto

enum class `MarketplacePreviewProto$Preview$Type` {
  SINGLE_IMAGE,
  VIDEO,
  CONTEXTUAL,
  DESIGN,
  RESPONSIVE_IMAGE,
  CONTEXTUAL_VIDEO,
  GALLERY,
}
