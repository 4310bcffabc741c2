package com.lorretor.product.dto

/**
 * Serialized by constant name; renaming FONTS_UNLIMITED breaks existing payloads.
 */
enum class `ProductProto$FontFamilyProduct$FontFamilyLicenseDiscount` {
  FONTS_UNLIMITED;
}
