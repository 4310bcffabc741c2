package com.lorretor.imports.dto

/**
 * Plain enum with no JsonValue mapping, so Jackson reads and writes the constant name itself.
 */
enum class `ImportProto$AgeRating` {
    GENERAL, PARENTAL_GUIDANCE,
}
