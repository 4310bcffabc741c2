package com.lorretor.imports.dto

/**
 * Serialized by constant name; selects how backfill targets are chosen.
 */
enum class `ImportProto$CreateCanAiTrainBackfillJobRequest$Type` {
    BY_BRAND, BY_CONTENT_ID,
}
