package com.lorretor.banner.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `BannerCustomBannerProto$CustomBannerState` {
    EXPORT_PENDING,
    EXPORT_FAILED,
    IMPORT_PENDING,
    IMPORT_FAILED,
    ACTIVE,
    ACTIVE_PUBLIC,
    SOFT_DELETED;

    /**
     * Every state has a fixed one-letter code from B to H; the two when blocks must stay exact
     * inverses.
     */
    @JsonValue
    fun getValue(): String = when(this) {
        EXPORT_PENDING -> "B"
        EXPORT_FAILED -> "C"
        IMPORT_PENDING -> "D"
        IMPORT_FAILED -> "E"
        ACTIVE -> "F"
        ACTIVE_PUBLIC -> "G"
        SOFT_DELETED -> "H"
    }

    companion object {

      /**
       * An unknown code, including a letter from a newer state, throws IllegalArgumentException,
       * so adding a state needs both mappings.
       */
      @JsonCreator
      @JvmStatic
      fun fromValue(value: String): `BannerCustomBannerProto$CustomBannerState` = when(value) {
        "B" -> EXPORT_PENDING
        "C" -> EXPORT_FAILED
        "D" -> IMPORT_PENDING
        "E" -> IMPORT_FAILED
        "F" -> ACTIVE
        "G" -> ACTIVE_PUBLIC
        "H" -> SOFT_DELETED
        else -> throw IllegalArgumentException("unknown CustomBannerState value: $value")
      }
    }
  }
