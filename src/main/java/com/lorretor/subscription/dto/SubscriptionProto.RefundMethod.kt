package com.lorretor.subscription.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * The method to use for refunding.
 */
enum class RefundMethod {
      /**
       * Refund the customers money.
       */
      CASH,
      /**
       * Generate a credit to be used towards the customers next bill.
       */
      CREDIT,
      /**
       * Adding a constant means adding a code in getValue and in fromValue; the when in getValue
       * will not compile without it.
       */
      ;

      @JsonValue
      fun getValue(): String = when(this) {
        CASH -> "B"
        CREDIT -> "C"
      }

      companion object {
        @JsonCreator
        @JvmStatic
        fun fromValue(value: String): RefundMethod = when(value) {
          "B" -> CASH
          "C" -> CREDIT
          else -> throw IllegalArgumentException("unknown RefundMethod value: $value")
        }
      }
    }
