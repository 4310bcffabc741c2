package com.lorretor.product.dto

/**
 * Serialized by name, and ordinal order may matter to callers; append new types last.
 */
enum class `ProductProto$Product$ProductType` {
  MEDIA,
  FONT_FAMILY,
  VIDEO,
  AUDIO;
}
