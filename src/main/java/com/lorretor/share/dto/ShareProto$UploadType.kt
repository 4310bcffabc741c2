package com.lorretor.share.dto

/**
 * Upload types; code switching on this must cover all three.
 */
public enum class `ShareProto$UploadType` {
    QUEUED,
    SCHEDULED,
    MANUAL
}
