package com.lorretor.productcontract.dto

/**
 * Serialized by constant name, so COLLECTION and DELIVERY are the wire values.
 */
enum class `ProductContractProto$PrintShippingMethod$Type` {
  COLLECTION,
  DELIVERY;
}
