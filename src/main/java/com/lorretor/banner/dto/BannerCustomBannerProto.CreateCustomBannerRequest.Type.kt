package com.lorretor.banner.dto

/**
 * Has no JsonValue mapping, so Jackson uses the constant names; renaming a constant changes the
 * wire form.
 */
enum class `BannerCustomBannerProto$CreateCustomBannerRequest$Type` {
    FROM_DOCUMENT,
    DUMMY,
    FROM_STATIC_BANNER_VARIANT
  }
