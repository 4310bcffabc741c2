package com.lorretor.crossplatform.dto

/**
 * This enum contains all supported product spec types.
 */
public enum class `MarketplaceProto$ProductSpec$Type` {
  /**
   * No JSON code mapping is defined for spec types here.
   */
  COLOR,
  TEXT,
  SIZE,
}
