package com.lorretor.banner.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `BannerCustomBannerProto$StaticBannerTextColorVariant` {
    BRAND_BANNER_TEXT_COLOR_VARIANT_LIGHT,
    BRAND_BANNER_TEXT_COLOR_VARIANT_DARK;

    /**
     * Unlike the other coded enums, this one starts its codes at A rather than B.
     */
    @JsonValue
    fun getValue(): String = when(this) {
        BRAND_BANNER_TEXT_COLOR_VARIANT_LIGHT -> "A"
        BRAND_BANNER_TEXT_COLOR_VARIANT_DARK -> "B"
    }

    companion object {

      /**
       * Any letter other than A or B throws, so an absent or empty string cannot deserialize.
       */
      @JsonCreator
      @JvmStatic
      fun fromValue(value: String): `BannerCustomBannerProto$StaticBannerTextColorVariant` = when(value) {
        "A" -> BRAND_BANNER_TEXT_COLOR_VARIANT_LIGHT
        "B" -> BRAND_BANNER_TEXT_COLOR_VARIANT_DARK
        else -> throw IllegalArgumentException("unknown StaticBannerTextColorVariant value: $value")
      }
    }
  }
