package com.lorretor.productcontract.dto

/**
 * Single constant, serialized by name.
 */
enum class `ProductContractProto$ProductOfferSpec$Offer` {
  DISCOUNT_OFFER;
}
