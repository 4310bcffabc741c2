package com.lorretor.banner.dto

/**
 * Matches the create request's types, with no JsonValue mapping, so the constant names are sent.
 */
enum class `BannerCustomBannerProto$UpdateCustomBannerRequest$Type` {
    FROM_DOCUMENT,
    DUMMY,
    FROM_STATIC_BANNER_VARIANT
  }
