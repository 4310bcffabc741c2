package com.lorretor.banner.dto

/**
 * No JsonValue mapping is defined, so the constant names themselves are the wire form.
 */
enum class `BannerCustomBannerProto$CustomBannerOrigin$Type` {
    DOCUMENT_ORIGIN,
    DUMMY
  }
