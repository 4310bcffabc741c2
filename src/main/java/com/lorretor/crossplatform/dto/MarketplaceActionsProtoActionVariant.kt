package com.lorretor.crossplatform.dto

/**
 * Serialized by constant name, so a rename changes the wire value.
 */
public enum class `MarketplaceActionsProto$ActionVariant` {
    PRIMARY,
    SECONDARY,
    TERTIARY
}
