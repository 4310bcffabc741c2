/*
 * Names two search tab kinds; no custom JSON codes are declared.
 */
package com.lorretor.crossplatform.dto

public enum class `MarketplaceSearchProto$SearchTab$Type` {
  TEMPLATES,
  PRIVATE_CONTENT,
}
