package com.lorretor.product.dto

/**
 * With no JsonValue mapping, Jackson uses the constant names, so renaming one changes the wire
 * format.
 */
enum class `ProductProto$FindProductsRequest$FindProductsRequestMode` {
  DESIGN,
  MEDIA,
  RESOURCE,
}
