/*
 * Marks a create-brand-kit response as either a success or an error.
 */
package com.lorretor.brand.kit.dto

enum class `BrandkitProto$CreateBrandKitResponse$Type` {
  SUCCESS,
  ERROR,
  ;
}
