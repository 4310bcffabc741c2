package com.lorretor.billing.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

class BillingPricingProto {
  class GetPriceConfigRequest {
    /**
     * Without a custom code, the name itself is the JSON value.
     */
    enum class GetPriceConfigRequestMode {
      BRAND,
      COUNTRY,
      CURRENCY,
      BRAND_COUNTRY,
    }
  }

  /**
   * Serialized by constant name; the number in each name is the only pack size this type carries.
   */
  enum class CreditPack {
    PACK_10,
    PACK_20,
    PACK_50,
    PACK_100,
    CHINA_PACK_6,
    CHINA_PACK_60,
    CHINA_PACK_120,
    CHINA_PACK_180,
  }

  class Video {
    enum class BillingVideoContentType {
      VIDEO,
      STICKER,
      VECTOR_STICKER,
      CLIP,
    }

    enum class VideoLicenseDiscount {
      C4W_FREE_VIDEO;

      /**
       * The only discount code is "A"; this must match the letter fromValue checks.
       */
      @get:JsonValue
      val value: String
        get() = when (this) {
          C4W_FREE_VIDEO -> "A"
        }

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): VideoLicenseDiscount {
          // Any string but "A" throws, so an unknown discount fails deserialization instead of
          // being ignored.
          if (value != "A") {
            throw IllegalArgumentException("unknown VideoLicenseDiscount value: $value")
          }
          return C4W_FREE_VIDEO
        }
      }
    }

    /** Serialized as single-letter codes: A = NOT_APPLICABLE, B = FREE, C = STANDARD. */
    enum class VideoLicensing {
      NOT_APPLICABLE,
      FREE,
      STANDARD;

      /**
       * Same letters as the existing comment lists; fromValue must stay in step with this mapping.
       */
      @get:JsonValue
      val value: String
        get() = when (this) {
          NOT_APPLICABLE -> "A"
          FREE -> "B"
          STANDARD -> "C"
        }

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): VideoLicensing = when (value) {
          "A" -> NOT_APPLICABLE
          "B" -> FREE
          "C" -> STANDARD
          else -> throw IllegalArgumentException("unknown VideoLicensing value: $value")
        }
      }
    }
  }

  class CanvaAudio {
    enum class AudioLicenseDiscount {
      C4W_FREE_AUDIO;

      /**
       * Same "A" code as the video discount, but a separate type, so the two are never
       * interchangeable.
       */
      @get:JsonValue
      val value: String
        get() = when (this) {
          C4W_FREE_AUDIO -> "A"
        }

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): AudioLicenseDiscount {
          if (value != "A") {
            throw IllegalArgumentException("unknown AudioLicenseDiscount value: $value")
          }
          return C4W_FREE_AUDIO
        }
      }
    }
  }

  enum class MediaLicenseDiscount {
    C4W_FREE_MEDIA,
    UNLIMITED_IMAGES,
    CHINA_LAUNCH,
    CANVA_COLLECTION,
  }

  enum class FontFamilyLicenseDiscount {
    CHINA_LAUNCH_FONT,
    CHINA_PERSONAL_USE,
    FONTS_UNLIMITED,
  }

  /**
   * Unlike VideoLicensing with the same constants, this has no letter codes and serializes by
   * name.
   */
  enum class FontLicensing {
    NOT_APPLICABLE,
    FREE,
    STANDARD,
  }
}
