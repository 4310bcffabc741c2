package com.lorretor.banner.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `BannerCustomBannerProto$CustomBannerCapability` {
    VIEW,
    EDIT;

    /**
     * Each capability is written as a one-letter code, not its name; changing a letter breaks
     * stored or sent data.
     */
    @JsonValue
    fun getValue(): String = when(this) {
        VIEW -> "B"
        EDIT -> "C"
    }

    companion object {

      /**
       * Reading is the reverse of getValue, and any other string throws rather than returning
       * null.
       */
      @JsonCreator
      @JvmStatic
      fun fromValue(value: String): `BannerCustomBannerProto$CustomBannerCapability` = when(value) {
        "B" -> VIEW
        "C" -> EDIT
        else -> throw IllegalArgumentException("unknown CustomBannerCapability value: $value")
      }
    }
  }
