package com.lorretor.product.dto

/**
 * No JsonValue codes, so these names are the serialized form; keep them stable.
 */
enum class `ProductProto$MediaProduct$MediaLicenseDiscount` {
  C4W_FREE_MEDIA,
  CHINA_LAUNCH,
  CANVA_COLLECTION;
}
