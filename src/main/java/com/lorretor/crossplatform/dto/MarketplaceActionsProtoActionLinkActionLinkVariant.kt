/*
 * Enum with a single constant, DESIGN, and no custom value mapping.
 */
package com.lorretor.crossplatform.dto

public enum class `MarketplaceActionsProto$Action$LinkAction$LinkVariant` {
    DESIGN
}
