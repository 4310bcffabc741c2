/*
 * Holds the enums used by the custom banner DTOs. Five of them are written by Jackson as short
 * letter codes: `@JsonValue` getValue gives the code, and `@JsonCreator` fromValue reads it back.
 * fromValue throws IllegalArgumentException for any code it does not list. The four nested Type
 * enums have no such methods, so Jackson uses their constant names.
 */
package com.lorretor.banner.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * The outer class holds no state. It only groups the enums, and the request and origin classes
 * inside it carry nothing but their Type enum.
 */
class BannerCustomBannerProto {
  class CreateCustomBannerRequest {

    enum class Type {
        FROM_DOCUMENT,
        DUMMY,
        FROM_STATIC_BANNER_VARIANT
      }
  }

  enum class CustomBannerCapability {
      VIEW,
      EDIT;

      /**
       * Because `when` is used as an expression, it must cover every constant, so a new constant
       * will not compile without a code. fromValue has no such check, and it must be extended by
       * hand or the new code will not read back.
       */
      @JsonValue
      fun getValue(): String = when(this) {
          VIEW -> "B"
          EDIT -> "C"
      }

      companion object {

        /**
         * Reverses getValue by exact, case-sensitive match. For example, "C" gives EDIT, while "c"
         * throws.
         */
        @JsonCreator
        @JvmStatic
        fun fromValue(value: String): BannerCustomBannerProto.CustomBannerCapability = when(value) {
          "B" -> VIEW
          "C" -> EDIT
          else -> throw IllegalArgumentException("unknown CustomBannerCapability value: $value")
        }
      }
    }

  class CustomBannerOrigin {

    enum class Type {
        DOCUMENT_ORIGIN,
        DUMMY
      }
  }

  /**
   * Round trip example: ACTIVE is written as "F", and fromValue("F") gives ACTIVE again.
   */
  enum class CustomBannerState {
      EXPORT_PENDING,
      EXPORT_FAILED,
      IMPORT_PENDING,
      IMPORT_FAILED,
      ACTIVE,
      ACTIVE_PUBLIC,
      SOFT_DELETED;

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

        @JsonCreator
        @JvmStatic
        fun fromValue(value: String): BannerCustomBannerProto.CustomBannerState = when(value) {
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

  enum class CustomBannerType {
      TEAM,
      PROFILE_PAGE,
      FOLDER,
      BRAND_BANNER_VARIANT;

      @JsonValue
      fun getValue(): String = when(this) {
          TEAM -> "B"
          PROFILE_PAGE -> "C"
          FOLDER -> "D"
          BRAND_BANNER_VARIANT -> "E"
      }

      companion object {

        @JsonCreator
        @JvmStatic
        fun fromValue(value: String): BannerCustomBannerProto.CustomBannerType = when(value) {
          "B" -> TEAM
          "C" -> PROFILE_PAGE
          "D" -> FOLDER
          "E" -> BRAND_BANNER_VARIANT
          else -> throw IllegalArgumentException("unknown CustomBannerType value: $value")
        }
      }
    }

  class FindCustomBannersRequest {

    enum class Type {
        FIND_BY_KEYS
      }
  }

  /**
   * Codes here start at "A", while CustomBannerState starts at "B". Codes are scoped to each enum,
   * so "B" is DARK here but PLAIN_COLOR in StaticBannerVariant. The target type decides which
   * constant a code reads back as.
   */
  enum class StaticBannerTextColorVariant {
      BRAND_BANNER_TEXT_COLOR_VARIANT_LIGHT,
      BRAND_BANNER_TEXT_COLOR_VARIANT_DARK;

      @JsonValue
      fun getValue(): String = when(this) {
          BRAND_BANNER_TEXT_COLOR_VARIANT_LIGHT -> "A"
          BRAND_BANNER_TEXT_COLOR_VARIANT_DARK -> "B"
      }

      companion object {

        @JsonCreator
        @JvmStatic
        fun fromValue(value: String): BannerCustomBannerProto.StaticBannerTextColorVariant = when(value) {
          "A" -> BRAND_BANNER_TEXT_COLOR_VARIANT_LIGHT
          "B" -> BRAND_BANNER_TEXT_COLOR_VARIANT_DARK
          else -> throw IllegalArgumentException("unknown StaticBannerTextColorVariant value: $value")
        }
      }
    }

  enum class StaticBannerVariant {
      CANVA_GRADIENT,
      PLAIN_COLOR,
      SIMPLE_GRADIENT,
      BRAND_BANNER_PATTERN_A,
      BRAND_BANNER_PATTERN_B,
      BRAND_BANNER_PATTERN_C;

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

        @JsonCreator
        @JvmStatic
        fun fromValue(value: String): BannerCustomBannerProto.StaticBannerVariant = when(value) {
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

  class UpdateCustomBannerRequest {

    enum class Type {
        FROM_DOCUMENT,
        DUMMY,
        FROM_STATIC_BANNER_VARIANT
      }
  }
}
