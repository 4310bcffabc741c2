/*
 * Lists three action variants; with no JSON annotations, Jackson uses the constant names.
 */
package com.lorretor.crossplatform.dto

class MarketplaceActionsProto {

public enum class ActionVariant {
    PRIMARY,
    SECONDARY,
    TERTIARY
}
}
