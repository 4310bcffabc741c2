/*
 * Enum of six banner types, with no custom value mapping.
 */
package com.lorretor.crossplatform.dto

public enum class `MarketplaceBannerProto$Banner$Type` {
    SEARCH_BANNER,
    COMPACT_LABEL,
    CONTEXTUAL_BANNER,
    CTA_BANNER,
    VERTICAL_BANNER,
    HORIZONTAL_BANNER
}
