package com.lorretor.imports.dto

/**
 * Serialized by constant name, only MEDIA_JOB and VIDEO_JOB.
 */
enum class `ImportProto$JobType` {
    MEDIA_JOB, VIDEO_JOB,
}
