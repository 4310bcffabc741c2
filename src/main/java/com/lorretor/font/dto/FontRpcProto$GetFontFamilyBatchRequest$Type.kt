package com.lorretor.font.dto

/**
 * Selects whether batch lookups are keyed by id or by ref.
 */
enum class `FontRpcProto$GetFontFamilyBatchRequest$Type` {
    /** Gets the specified font families by id. */
    BY_IDS,
    /** Gets the specified font families by ref. */
    BY_REFS;
}
