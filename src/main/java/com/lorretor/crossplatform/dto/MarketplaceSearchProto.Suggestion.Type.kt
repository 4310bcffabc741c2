/*
 * Names three search suggestion kinds, without any custom JSON code mapping.
 */
package com.lorretor.crossplatform.dto

public enum class `MarketplaceSearchProto$Suggestion$Type` {
  LINK,
  CUSTOM_DIMENSIONS,
  ACTION,
}
