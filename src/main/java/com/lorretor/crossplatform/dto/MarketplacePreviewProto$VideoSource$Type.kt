/*
 * Enumerates the three video source kinds a preview video can use.
 */
package com.lorretor.crossplatform.dto

enum class `MarketplacePreviewProto$VideoSource$Type` {
  YOUTUBE_SOURCE,
  VIMEO_SOURCE,
  STATIC_VIDEO_SOURCE,
}
