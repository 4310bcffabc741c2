/*
 * Defines the JSON shapes for a payment call: the request the host decodes, the response with its
 * outcome type, and the possible error codes.
 */
package com.lorretor.crossplatform.publish.dto

import com.lorretor.product.dto.ProductProto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

class InAppPaymentProto {
  /**
   * UNKNOWN_PAYMENT_ERROR is the only code a response can carry.
   */
  enum class ProcessPaymentErrorCode {
    UNKNOWN_PAYMENT_ERROR,
  }

  /**
   * The lists default to empty, so callers never see them as null.
   */
  data class ProcessPaymentRequest(
    @get:JsonProperty("document")
    val document: String,
    @get:JsonProperty("version")
    val version: Long,
    @get:JsonProperty("pages")
    val pages: List<Int> = listOf(),
    @get:JsonProperty("productTypes")
    val productTypes: List<ProductProto.Product.ProductType> = listOf(),
  ) {
    companion object {
      /**
       * Jackson builds requests through this factory, which turns absent or null lists into empty
       * ones. For example, {"document":"d","version":2} gives pages=[] and productTypes=[]. A null
       * document fails Kotlin's non-null parameter check.
       */
      @JvmStatic
      @JsonCreator
      fun create(
        @JsonProperty("document")
        document: String,
        @JsonProperty("version")
        version: Long,
        @JsonProperty("pages")
        pages: List<Int>?,
        @JsonProperty("productTypes")
        productTypes: List<ProductProto.Product.ProductType>?,
      ): ProcessPaymentRequest = ProcessPaymentRequest(
        document,
        version,
        pages ?: listOf(),
        productTypes ?: listOf()
      )
    }
  }

  /** The payment's outcome: its [type], and for an error its code. */
  class ProcessPaymentResponse(
    @get:JsonProperty("type")
    val type: Type,
    @get:JsonProperty("errorCode")
    @get:JsonInclude(JsonInclude.Include.NON_NULL)
    val errorCode: ProcessPaymentErrorCode? = null,
  ) {
    /**
     * Only the error code is marked NON_NULL. A CANCELLED response without a code serializes as
     * {"type":"CANCELLED"}.
     */
    enum class Type {
      RESULT,
      CANCELLED,
      ERROR,
      DRAFT,
    }
  }
}
