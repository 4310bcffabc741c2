package com.lorretor.imports.dto

/**
 * Serialized by constant name; picks lookup by IDS or by TIME.
 */
enum class `ImportProto$FindUploadJobsRequest$Query` {
    IDS, TIME,
}
