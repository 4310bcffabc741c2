/*
 * Declares product-contract enums, most of them nested in empty holder classes used only as
 * namespaces. LegacyDiscountType, LicenseProductResourceType and ProductDomain each pair a
 * @JsonValue getter with a static @JsonCreator fromValue, so JSON carries a one-letter code that
 * reads back to the same constant. The other enums carry their constant names. Three holders each
 * nest an enum named Type, so code outside them must name the holder, as in
 * PrintShippingMethod.Type.
 */
package com.lorretor.productcontract.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

class ProductContractProto {
  class ProductFulfillmentDetails {

    class LicenseFulfillmentDetails {

      enum class LegacyDiscountType {
        C4W_FREE_MEDIA,
        UNLIMITED_IMAGES,
        CHINA_LAUNCH,
        CANVA_COLLECTION,
        FONTS_UNLIMITED,
        C4W_FREE_AUDIO,
        C4W_FREE_VIDEO;

        /**
         * The codes are not contiguous: E is followed by H, and no constant here uses F or G. A
         * new constant needs a code that no other constant in this enum uses, added both here and
         * in fromValue.
         */
        @get:JsonValue
        val value: String
          get() =
              when (this) {
                C4W_FREE_MEDIA -> "B"
                UNLIMITED_IMAGES -> "C"
                CHINA_LAUNCH -> "D"
                CANVA_COLLECTION -> "E"
                FONTS_UNLIMITED -> "H"
                C4W_FREE_AUDIO -> "I"
                C4W_FREE_VIDEO -> "J"
              }

        companion object {
          /**
           * The return type is written fully qualified because the enum is nested three classes
           * deep. Any code outside the seven listed throws IllegalArgumentException.
           */
          @JvmStatic
          @JsonCreator
          fun fromValue(
              value: String
          ): ProductContractProto.ProductFulfillmentDetails.LicenseFulfillmentDetails.LegacyDiscountType =
              when (value) {
                "B" -> C4W_FREE_MEDIA
                "C" -> UNLIMITED_IMAGES
                "D" -> CHINA_LAUNCH
                "E" -> CANVA_COLLECTION
                "H" -> FONTS_UNLIMITED
                "I" -> C4W_FREE_AUDIO
                "J" -> C4W_FREE_VIDEO
                else -> throw IllegalArgumentException("unknown LegacyDiscountType value: $value")
              }
        }
      }
    }

    /**
     * This Type is a separate enum from PrintShippingMethod.Type and
     * ProductPurchaseRestriction.Type. It has no code mapping, so its JSON value is the constant
     * name.
     */
    enum class Type {
      PRINT_PRODUCT_FULFILLMENT_DETAILS,
      PRINT_SHIPPING_FULFILLMENT_DETAILS,
      LICENSE_FULFILLMENT_DETAILS,
      SUBSCRIPTION_FULFILLMENT_DETAILS,
      EVENT_BASED_FULFILLMENT_DETAILS;
    }
  }

  enum class LicenseProductResourceType {
    MEDIA,
    FONT_FAMILY,
    VIDEO,
    AUDIO,
    APP;

    /**
     * Example: AUDIO writes "E", and "E" reads back as AUDIO. Adding a constant breaks compilation
     * here until it gets a code, while fromValue must be extended by hand.
     */
    @get:JsonValue
    val value: String
      get() =
          when (this) {
            MEDIA -> "B"
            FONT_FAMILY -> "C"
            VIDEO -> "D"
            AUDIO -> "E"
            APP -> "F"
          }

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): ProductContractProto.LicenseProductResourceType =
          when (value) {
            "B" -> MEDIA
            "C" -> FONT_FAMILY
            "D" -> VIDEO
            "E" -> AUDIO
            "F" -> APP
            else -> throw IllegalArgumentException("unknown LicenseProductResourceType value: $value")
          }
    }
  }

  class ProductOfferSpec {

    enum class Offer {
      DISCOUNT_OFFER;
    }
  }

  class PrintShippingMethod {

    enum class Type {
      COLLECTION,
      DELIVERY;
    }
  }

  /**
   * ProductDomain uses the same letters B to F as LicenseProductResourceType, but they map to
   * different constants: B is PRINT here and MEDIA there. The field's declared type, not the
   * letter, decides the result.
   */
  enum class ProductDomain {
    PRINT,
    LICENSE,
    WEB_DOMAIN,
    SUBSCRIPTION,
    VERIFICATION;

    @get:JsonValue
    val value: String
      get() =
          when (this) {
            PRINT -> "B"
            LICENSE -> "C"
            WEB_DOMAIN -> "D"
            SUBSCRIPTION -> "E"
            VERIFICATION -> "F"
          }

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): ProductContractProto.ProductDomain =
          when (value) {
            "B" -> PRINT
            "C" -> LICENSE
            "D" -> WEB_DOMAIN
            "E" -> SUBSCRIPTION
            "F" -> VERIFICATION
            else -> throw IllegalArgumentException("unknown ProductDomain value: $value")
          }
    }
  }

  class ProductPurchaseRestriction {

    enum class Type {
      PRODUCT_CO_PURCHASE_RESTRICTION;
    }
  }
}
