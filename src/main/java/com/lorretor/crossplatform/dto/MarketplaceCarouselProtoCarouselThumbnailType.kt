/*
 * Enum of six thumbnail types, with no custom value mapping.
 */
package com.lorretor.crossplatform.dto

public enum class `MarketplaceCarouselProto$Carousel$ThumbnailType` {
    LOZENGE,
    POSTER,
    CARD,
    TILE,
    TAG,
    PRODUCT
}
