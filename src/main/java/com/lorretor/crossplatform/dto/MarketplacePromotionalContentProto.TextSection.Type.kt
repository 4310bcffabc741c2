/*
 * Names three text section kinds and declares no custom serialization codes.
 */
package com.lorretor.crossplatform.dto

public enum class `MarketplacePromotionalContentProto$TextSection$Type` {
  TEXT,
  LIST,
  SHOWCASE,
}
