package com.lorretor.share.dto

/**
 * Upload key share states, listed in the order declared.
 */
public enum class `ShareProto$UploadKeyShare$UploadKeyShareStatus` {
    NEW,
    WAITING_FOR_MEDIA,
    MEDIA_GENERATION_FAILED,
    MEDIA_PROCESSED,
    UPLOADING,
    SUCCESS,
    FAILED
}
