package com.lorretor.share.dto

/**
 * Upload task states, listed in the order declared.
 */
public enum class `ShareProto$UploadTaskStatus` {
    WAITING_FOR_MEDIA,
    READY_FOR_UPLOAD,
    MEDIA_GENERATION_FAILED,
    LOCKED_FOR_UPLOAD,
    UPLOAD_IN_PROGRESS,
    UPLOAD_COMPLETED,
    UPLOAD_FAILED,
    SKIPPED,
    PAUSED,
    DRAFT
}
