package com.lorretor.font.dto

/**
 * Flags used to explicitly include additional font families in the search.
 */
enum class `FontRpcProto$InclusionFlag` {
    /**
     * Each flag widens the search to an extra group of families.
     */
    HANYI_FONTS,
    HIDDEN_FONTS,
    NON_LEGACY_FONTS,
    PAID_FONTS,
    PREMIUM_FONTS;
}
