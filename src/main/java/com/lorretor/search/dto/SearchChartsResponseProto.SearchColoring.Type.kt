package com.lorretor.search.dto

/**
 * When colouring, a palette or interpolation can be specified
 */
public enum class `SearchChartsResponseProto$SearchColoring$Type` {
    /**
     * Serialized by name, not a letter code.
     */
    PALETTE,
    INTERPOLATE,
}
