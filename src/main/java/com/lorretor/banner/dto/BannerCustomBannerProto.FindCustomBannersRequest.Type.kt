package com.lorretor.banner.dto

/**
 * The only search kind; with no JsonValue mapping, the constant name is the wire form.
 */
enum class `BannerCustomBannerProto$FindCustomBannersRequest$Type` {
    FIND_BY_KEYS
  }
