/*
 * Enum with a single constant, INFO, and no custom value mapping.
 */
package com.lorretor.crossplatform.dto

public enum class `MarketplaceAlertProto$Alert$AlertVariant` {
    INFO
}
