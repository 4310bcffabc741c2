/*
 * Nests merchant-of-record request modes, entity identifiers and a projection type as enums. The
 * two enums with letter codes pair a @JsonValue getter for Jackson output with a @JsonCreator
 * factory for input, so each constant maps to one code and back.
 */
package com.lorretor.billing.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

class BillingMerchantOfRecordProto {
  class GetMerchantOfRecordRequest {
    enum class Mode {
      MERCHANT_OF_RECORD_DEFAULT,
      MERCHANT_OF_RECORD_ID,
    }
  }

  class MerchantOfRecord {
    /** Serialized as single-letter codes: B = CPL, C = CUSI, D = VIE, E = CUK. */
    enum class EntityIdentifier {
      CPL,
      CUSI,
      VIE,
      CUK;

      @get:JsonValue
      val value: String
        get() = when (this) {
          CPL -> "B"
          CUSI -> "C"
          VIE -> "D"
          CUK -> "E"
        }

      companion object {
        /**
         * Any string outside the four mapped codes throws IllegalArgumentException, so
         * deserialization fails rather than yielding null.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): EntityIdentifier = when (value) {
          "B" -> CPL
          "C" -> CUSI
          "D" -> VIE
          "E" -> CUK
          else -> throw IllegalArgumentException("unknown EntityIdentifier value: $value")
        }
      }
    }
  }

  enum class MerchantOfRecordProjection {
    TAX_REGISTRATION;

    @get:JsonValue
    val value: String
      get() = when (this) {
        TAX_REGISTRATION -> "B"
      }

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): MerchantOfRecordProjection {
        // The match is exact and case-sensitive: "b" or "C" throws.
        if (value != "B") {
          throw IllegalArgumentException("unknown MerchantOfRecordProjection value: $value")
        }
        return TAX_REGISTRATION
      }
    }
  }
}
