/*
 * Defines licensing enums. The coded ones map each constant to a letter in an exhaustive when in
 * the value getter, which Jackson writes via @JsonValue, and fromValue reverses that mapping for
 * @JsonCreator, throwing IllegalArgumentException on any other string. Letters are reused across
 * types, so "A" reads as DAY for RollupPeriod but as EXPORT for LicenseUsageType. Enums without a
 * value getter, such as LicenseStatus and FindLicensesV2Request.Type, are written by constant name
 * under Jackson's default.
 */
package com.lorretor.license.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

class LicenseProto {
  class FindLicenseUsageSummariesRequest {

    enum class RollupPeriod {

        DAY,

        MONTH;

        @get:JsonValue
        val value: String
            get() = when (this) {
                // The when has no else, so adding a constant to RollupPeriod will not compile
                // until it gets a code here. fromValue has an else and must be extended by hand.
                DAY -> "A"
                MONTH -> "B"
            }

        companion object {

            @JvmStatic
            @JsonCreator
            fun fromValue(value: String): LicenseProto.FindLicenseUsageSummariesRequest.RollupPeriod = when (value) {
                "A" -> DAY
                "B" -> MONTH
                else -> throw IllegalArgumentException("unknown RollupPeriod value: $value")
            }
        }
    }
  }

  class FindLicensesV2Request {

    enum class Type {
        BY_IDS,
        ONE_DESIGN,
        MULTI_USE,
        PER_DOCUMENT,
        NOOP
    }
  }

  /**
   * Codes start at "B"; no constant uses "A", so fromValue("A") throws.
   */
  enum class LicenseReadConsistency {

      STRONG,

      EVENTUAL;

      @get:JsonValue
      val value: String
          get() = when (this) {
              STRONG -> "B"
              EVENTUAL -> "C"
          }

      companion object {

          @JvmStatic
          @JsonCreator
          fun fromValue(value: String): LicenseProto.LicenseReadConsistency = when (value) {
              "B" -> STRONG
              "C" -> EVENTUAL
              else -> throw IllegalArgumentException("unknown LicenseReadConsistency value: $value")
          }
      }
  }

  /**
   * Plain enum serialized under its constant names, so renaming ACTIVATED or REVOKED changes the
   * JSON.
   */
  enum class LicenseStatus {
      ACTIVATED,
      REVOKED
  }

  enum class LicenseType {
      ONE_USE,
      ROYALTY_FREE,
      EXTENDED
  }

  enum class LicenseUsageType {

      EXPORT,

      DOWNLOAD;

      @get:JsonValue
      val value: String
          get() = when (this) {
              EXPORT -> "A"
              DOWNLOAD -> "B"
          }

      companion object {

          @JvmStatic
          @JsonCreator
          fun fromValue(value: String): LicenseProto.LicenseUsageType = when (value) {
              "A" -> EXPORT
              "B" -> DOWNLOAD
              else -> throw IllegalArgumentException("unknown LicenseUsageType value: $value")
          }
      }
  }

  enum class Prerequisite {

      CANVA_COLLECTION,

      CANVA_PRO,

      FONTS_UNLIMITED;

      @get:JsonValue
      val value: String
          get() = when (this) {
              CANVA_COLLECTION -> "A"
              CANVA_PRO -> "B"
              FONTS_UNLIMITED -> "C"
          }

      companion object {

          @JvmStatic
          @JsonCreator
          fun fromValue(value: String): LicenseProto.Prerequisite {
              // Uses a block body with an explicit return but behaves like the expression-bodied
              // fromValue functions: "C" gives FONTS_UNLIMITED, and anything else throws.
              return when (value) {
                  "A" -> CANVA_COLLECTION
                  "B" -> CANVA_PRO
                  "C" -> FONTS_UNLIMITED
                  else -> throw IllegalArgumentException("unknown Prerequisite value: $value")
              }
          }
      }
  }

  enum class ResourceSubType {
      VIDEO_VIDEO,
      VIDEO_STICKER,
      AUDIO_MUSIC,
      AUDIO_SFX
  }

  enum class ResourceType {
      MEDIA,
      FONT_FAMILY,
      VIDEO,
      AUDIO,
      APP
  }

  /**
   * The only constant, YOUTUBE, is coded "B"; fromValue rejects "A" and every other string.
   */
  enum class SocialAccount {

      YOUTUBE;

      @get:JsonValue
      val value: String
          get() = when (this) {
              YOUTUBE -> "B"
          }

      companion object {

          @JvmStatic
          @JsonCreator
          fun fromValue(value: String): LicenseProto.SocialAccount = when (value) {
              "B" -> YOUTUBE
              else -> throw IllegalArgumentException("unknown SocialAccount value: $value")
          }
      }
  }

  enum class UsageRestriction {

      UNRESTRICTED,

      PERSONAL_USE,

      COMMERCIAL_USE;

      @get:JsonValue
      val value: String
          get() = when (this) {
              UNRESTRICTED -> "A"
              PERSONAL_USE -> "B"
              COMMERCIAL_USE -> "C"
          }

      companion object {

          /**
           * Inverse of the getter above: "B" returns PERSONAL_USE, which the getter writes back as
           * "B".
           */
          @JvmStatic
          @JsonCreator
          fun fromValue(value: String): LicenseProto.UsageRestriction = when (value) {
              "A" -> UNRESTRICTED
              "B" -> PERSONAL_USE
              "C" -> COMMERCIAL_USE
              else -> throw IllegalArgumentException("unknown UsageRestriction value: $value")
          }
      }
  }
}
