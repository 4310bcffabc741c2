package com.lorretor.productcontract.dto

/**
 * Serialized by name; only one restriction type is defined.
 */
enum class `ProductContractProto$ProductPurchaseRestriction$Type` {
  PRODUCT_CO_PURCHASE_RESTRICTION;
}
