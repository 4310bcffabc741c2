package com.lorretor.crossplatform.dto

/**
 * No custom serializer is declared, so these constants travel by name, and renaming one changes
 * the wire format.
 */
enum class Type {
  MEDIA_QUALITY,
  MEDIA_QUALITY_QA,
  MEDIA_METADATA,
  VIDEO_QUALITY,
  VIDEO_METADATA,
  AUDIO_QUALITY,
  AUDIO_METADATA,
  TEMPLATE_QUALITY,
  MEDIA_COLLECTION_QUALITY,
  MEDIA_COLLECTION_METADATA,
  VIDEO_COLLECTION_QUALITY,
  VIDEO_COLLECTION_METADATA
}
