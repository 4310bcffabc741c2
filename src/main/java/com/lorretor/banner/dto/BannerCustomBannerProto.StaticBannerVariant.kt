package com.lorretor.banner.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `BannerCustomBannerProto$StaticBannerVariant` {
    CANVA_GRADIENT,
    PLAIN_COLOR,
    SIMPLE_GRADIENT,
    BRAND_BANNER_PATTERN_A,
    BRAND_BANNER_PATTERN_B,
    BRAND_BANNER_PATTERN_C;

    /**
     * Variants map in order to letters A to F; reordering constants does not change codes, but
     * editing these letters does.
     */
    @JsonValue
    fun getValue(): String = when(this) {
        CANVA_GRADIENT -> "A"
        PLAIN_COLOR -> "B"
        SIMPLE_GRADIENT -> "C"
        BRAND_BANNER_PATTERN_A -> "D"
        BRAND_BANNER_PATTERN_B -> "E"
        BRAND_BANNER_PATTERN_C -> "F"
    }

    companion object {

      /**
       * Codes outside A to F throw; a new variant needs a letter in both this block and getValue.
       */
      @JsonCreator
      @JvmStatic
      fun fromValue(value: String): `BannerCustomBannerProto$StaticBannerVariant` = when(value) {
        "A" -> CANVA_GRADIENT
        "B" -> PLAIN_COLOR
        "C" -> SIMPLE_GRADIENT
        "D" -> BRAND_BANNER_PATTERN_A
        "E" -> BRAND_BANNER_PATTERN_B
        "F" -> BRAND_BANNER_PATTERN_C
        else -> throw IllegalArgumentException("unknown StaticBannerVariant value: $value")
      }
    }
  }
