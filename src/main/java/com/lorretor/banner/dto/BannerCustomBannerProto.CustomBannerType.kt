package com.lorretor.banner.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `BannerCustomBannerProto$CustomBannerType` {
    TEAM,
    PROFILE_PAGE,
    FOLDER,
    BRAND_BANNER_VARIANT;

    /**
     * Types are sent as letters B to E; keep getValue and fromValue in step when adding one.
     */
    @JsonValue
    fun getValue(): String = when(this) {
        TEAM -> "B"
        PROFILE_PAGE -> "C"
        FOLDER -> "D"
        BRAND_BANNER_VARIANT -> "E"
    }

    companion object {

      /**
       * Any code outside B to E throws instead of falling back to a default type.
       */
      @JsonCreator
      @JvmStatic
      fun fromValue(value: String): `BannerCustomBannerProto$CustomBannerType` = when(value) {
        "B" -> TEAM
        "C" -> PROFILE_PAGE
        "D" -> FOLDER
        "E" -> BRAND_BANNER_VARIANT
        else -> throw IllegalArgumentException("unknown CustomBannerType value: $value")
      }
    }
  }
