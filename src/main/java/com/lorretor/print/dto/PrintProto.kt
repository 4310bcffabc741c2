/*
 * Collects the enums of the print ordering domain: discounts, offer results, product and paper
 * options, order, payment and partner status, shipping and file roles. Most are plain enums with
 * no code of their own. The exception is ApplicabilityStatus, which Jackson writes and reads as a
 * one-letter code through getValue and fromValue. The nested holder classes only group each enum
 * under the message it belongs to and hold no state.
 */
package com.lorretor.print.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

class PrintProto {
  class DiscountSpecBundle {

    enum class Type {
        AMOUNT,
        PERCENTAGE
    }
  }

  class OfferApplicationStatus {

    enum class ApplicabilityStatus {
        APPLIED,
        NOT_APPLICABLE,
        ALREADY_REDEEMED,
        NOT_FOUND,
        ERROR;

        /**
         * APPLIED through ERROR map to "B" through "F" in declaration order. fromValue below holds
         * the reverse table, so adding a constant means adding a line to both.
         */
        @JsonValue
        fun getValue(): String = when (this) {
            APPLIED -> "B"
            NOT_APPLICABLE -> "C"
            ALREADY_REDEEMED -> "D"
            NOT_FOUND -> "E"
            ERROR -> "F"
        }


        /**
         * Any string outside "B" to "F" throws IllegalArgumentException, so the value that
         * contains it fails to deserialize.
         */
        companion object {
            @JvmStatic
            @JsonCreator
            fun fromValue(value: String): ApplicabilityStatus = when (value) {
                "B" -> APPLIED
                "C" -> NOT_APPLICABLE
                "D" -> ALREADY_REDEEMED
                "E" -> NOT_FOUND
                "F" -> ERROR
                else -> throw IllegalArgumentException("unknown ApplicabilityStatus value: $value")
            }
        }
    }
  }

  enum class OrderComponent {
      SHIPPING_DETAILS,
      PRODUCT,
      PRODUCT_DESCRIPTION,
      SHEETS
  }

  class OrderInvoiceProductItem {

    enum class OrderInvoiceProductItemType {
        ACRYLIC_TUMBLER,
        BANNER,
        BOOKLET,
        BOOKMARK,
        BOUND_DOCUMENT,
        BUMPER_STICKER,
        BUSINESS_CARD,
        BUSINESS_CARD_ROUNDED_CORNER,
        CANVAS,
        CARD,
        COASTER,
        DOUBLE_SIDED_POSTER,
        FLOOR_DECAL,
        FLYER,
        FOLDED_CARD,
        GIFT_CERTIFICATE,
        HOODIE,
        INFOGRAPHIC,
        INSULATED_TUMBLER,
        INVITATION,
        LETTERHEAD,
        MAGAZINE,
        MAGNET,
        MOUSE_PAD,
        MUG,
        NENGAJO_CARD,
        NOTEBOOK,
        NOTEPAD,
        PAPER_BAG,
        PHOTO_BOOK,
        PINT_GLASS,
        POSTCARD,
        POSTER,
        PRINTED_ENVELOPE,
        RACK_CARD,
        RESEALABLE_POUCH,
        RETRACTABLE_BANNER,
        RETURN_ADDRESS_LABEL,
        SHIPPING_ENVELOPE,
        SQUARE_CARD,
        STICKER,
        SWEATSHIRT,
        TAG,
        TOTE_BAG,
        TRIFOLD,
        TSHIRT,
        WALL_CALENDAR,
        WATER_BOTTLE,
        WINE_TUMBLER,
        WRAPPING_PAPER,
        YARD_SIGN
    }
  }

  class OrderInvoiceShippingItem {

    /**
     * Has the same four constants, in the same order, as ShippingMethod below, but the compiler
     * treats them as separate types. Converting between them needs an explicit mapping, such as
     * ShippingMethod.valueOf(type.name).
     */
    enum class OrderInvoiceShippingItemType {
        ECONOMY,
        STANDARD,
        EXPRESS,
        COLLECTION
    }
  }

  enum class PackageType {
      LIGHT,
      FULL
  }

  class PaperProduct {

    enum class Bindery {
        NONE,
        SOFT_COVER,
        HARD_COVER
    }

    enum class InternalPagesOption {
        NOT_REQUIRED,
        BLANK,
        COLLEGE_RULED,
        WIDE_RULED,
        BULLET
    }

    enum class MaterialAppearance {
        WHITE,
        CLEAR
    }

    enum class MaterialOption {
        DEFAULT,
        FABRIC,
        MESH,
        VINYL
    }

    enum class PaperFinish {
        GLOSS,
        SILK,
        MATTE,
        SOFT_TOUCH,
        UNCOATED,
        FINE_ART
    }

    /**
     * Shares many names with OrderInvoiceProductItemType, but not all. Here canvases, photo books
     * and stickers are split by shape (for example CANVAS_SQUARE), while the invoice type has a
     * single CANVAS, so a name-based conversion fails for those constants.
     */
    enum class PaperProductType {
        BANNER,
        BUSINESS_CARD,
        BUSINESS_CARD_ROUNDED_CORNER,
        CANVAS_RECTANGLE,
        CANVAS_SQUARE,
        FLYER,
        FOLDED_CARD,
        GIFT_CERTIFICATE,
        INFOGRAPHIC,
        INVITATION,
        LETTERHEAD,
        MUG,
        NOTEBOOK,
        PHOTO_BOOK_LANDSCAPE,
        PHOTO_BOOK_SQUARE,
        POSTCARD,
        POSTER,
        RACK_CARD,
        RETRACTABLE_BANNER,
        SQUARE_CARD,
        STICKER_CIRCLE,
        STICKER_OVAL,
        STICKER_RECTANGLE,
        STICKER_SQUARE,
        TAG,
        TRIFOLD,
        WALL_CALENDAR,
        YARD_SIGN
    }

    enum class PaperType {
        STANDARD,
        PREMIUM,
        ECO_FRIENDLY,
        DELUXE,
        TEXT_100LB
    }

    enum class WrapStyle {
        NO_WRAP,
        MIRROR,
        STRETCH,
        BLACK_FRAME,
        WHITE_FRAME,
        WOODGRAIN_FRAME
    }
  }

  class PaperSizeSpec {

    enum class PaperSizeUnits {
        CENTIMETERS,
        INCHES
    }
  }

  class PartnerStatusEnum {

    /**
     * Kept apart from PrintOrderStatus, although four names appear in both: READY_FOR_COLLECTION,
     * COLLECTED, SHIPPED and CANCELLED.
     */
    enum class PartnerStatus {
        SUBMITTED,
        RECEIVED,
        ERRORS,
        IN_PRINTING,
        IN_BINDERY,
        PACKAGING,
        READY_FOR_COLLECTION,
        COLLECTED,
        SHIPPING,
        SHIPPED,
        HOLD,
        CANCELLED
    }
  }

  enum class PrintExportStatus {
      PENDING,
      FAILED,
      EXPORTED
  }

  class PrintFile {

    enum class PrintFileRole {
        PROOF,
        PRINT,
        PREPRESS,
        THUMBNAIL,
        PAGE_PREVIEW
    }
  }

  class PrintOrderStatusEnum {

    enum class PrintOrderStatus {
        CREATED,
        PROCESSING,
        FAILED,
        READY_FOR_COLLECTION,
        COLLECTED,
        SHIPPED,
        CANCELLED,
        REFUNDED,
        COMPLETED
    }
  }

  class PrintPaymentStatusEnum {

    enum class PrintPaymentStatus {
        PENDING,
        PAID,
        EXEMPT
    }
  }

  enum class ReprintType {
      UNCHARGED,
      CHARGED
  }

  /**
   * Its constants match OrderInvoiceShippingItemType one for one; a change to either list leaves
   * the other untouched unless both are edited.
   */
  enum class ShippingMethod {
      ECONOMY,
      STANDARD,
      EXPRESS,
      COLLECTION
  }

  class ValidateCollectionDetailsResponse {

    enum class Type {
        VALID,
        ERROR
    }
  }
}
