/*
 * Principal kinds an access-control rule targets: BRAND_USER, BRAND_GROUP or BRAND.
 */
package com.lorretor.brand.kit.dto

enum class `BrandkitProto$AclRulePrincipal$Type` {
  BRAND_USER,
  BRAND_GROUP,
  BRAND,
  ;
}
