/*
 * Origin kinds for an access-control rule; only FOLDER_ORIGIN is declared.
 */
package com.lorretor.brand.kit.dto

public enum class `BrandkitProto$AclRuleOrigin$Type` {
  FOLDER_ORIGIN,
  ;
}
