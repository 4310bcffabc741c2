package com.lorretor.productcontract.dto

/**
 * Constant names are the serialized form; renames break compatibility.
 */
enum class `ProductContractProto$ProductFulfillmentDetails$Type` {
  PRINT_PRODUCT_FULFILLMENT_DETAILS,
  PRINT_SHIPPING_FULFILLMENT_DETAILS,
  LICENSE_FULFILLMENT_DETAILS,
  SUBSCRIPTION_FULFILLMENT_DETAILS,
  EVENT_BASED_FULFILLMENT_DETAILS;
}
