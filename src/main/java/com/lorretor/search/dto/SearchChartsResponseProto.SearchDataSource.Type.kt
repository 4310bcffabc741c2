package com.lorretor.search.dto

/**
 * The only constant; serialized by its name.
 */
public enum class `SearchChartsResponseProto$SearchDataSource$Type` {
    GOOGLE_SHEETS,
}
