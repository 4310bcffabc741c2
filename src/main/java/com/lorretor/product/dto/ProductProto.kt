/*
 * Declares product enums, each nested in an empty holder class that serves only as a namespace.
 * AudioLicenseDiscount, ProductContractGenerationMode and VideoLicenseDiscount pair a @JsonValue
 * getter with a static @JsonCreator fromValue, so their JSON form is a one-letter code in both
 * directions. The other four enums have no such pair, so Jackson writes and reads them by constant
 * name.
 */
package com.lorretor.product.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

class ProductProto {
  class AudioProduct {

    enum class AudioLicenseDiscount {
      C4W_FREE_AUDIO;

      /**
       * The when has no else, so a new constant will not compile until it gets a code here;
       * fromValue has an else branch and must be updated by hand to match.
       */
      @get:JsonValue
      val value: String
        get() =
            when (this) {
              C4W_FREE_AUDIO -> "A"
            }

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): ProductProto.AudioProduct.AudioLicenseDiscount =
            when (value) {
              "A" -> C4W_FREE_AUDIO
              else -> throw IllegalArgumentException("unknown AudioLicenseDiscount value: $value")
            }
      }
    }
  }

  class FindProductsRequest {

    /**
     * With no code mapping, the constant name itself is the JSON value, so renaming a constant
     * changes what is sent and read.
     */
    enum class FindProductsRequestMode {
      DESIGN,
      MEDIA,
      RESOURCE,
    }
  }

  class FontFamilyProduct {

    enum class FontFamilyLicenseDiscount {
      FONTS_UNLIMITED;
    }
  }

  class MediaProduct {

    enum class MediaLicenseDiscount {
      C4W_FREE_MEDIA,
      CHINA_LAUNCH,
      CANVA_COLLECTION;
    }
  }

  enum class ProductContractGenerationMode {
    ALL,
    UNLICENSED,
    NONE;

    @get:JsonValue
    val value: String
      get() =
          when (this) {
            ALL -> "B"
            UNLICENSED -> "C"
            NONE -> "D"
          }

    /**
     * Example: "C" reads as UNLICENSED, and UNLICENSED.value gives "C" again; a lower-case "c" or
     * an empty string reaches the else branch and throws, which Jackson reports as a failure to
     * read the value.
     */
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): ProductProto.ProductContractGenerationMode =
          when (value) {
            "B" -> ALL
            "C" -> UNLICENSED
            "D" -> NONE
            else ->
                throw IllegalArgumentException("unknown ProductContractGenerationMode value: $value")
          }
    }
  }

  class Product {

    enum class ProductType {
      MEDIA,
      FONT_FAMILY,
      VIDEO,
      AUDIO;
    }
  }

  class VideoProduct {

    enum class VideoLicenseDiscount {
      C4W_FREE_VIDEO;

      /**
       * AudioLicenseDiscount and VideoLicenseDiscount both use code "A", so a code is unique only
       * within one enum; the declared target type decides which constant a given "A" becomes.
       */
      @get:JsonValue
      val value: String
        get() =
            when (this) {
              C4W_FREE_VIDEO -> "A"
            }

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): ProductProto.VideoProduct.VideoLicenseDiscount =
            when (value) {
              "A" -> C4W_FREE_VIDEO
              else -> throw IllegalArgumentException("unknown VideoLicenseDiscount value: $value")
            }
      }
    }
  }
}
