package com.lorretor.share.dto

/**
 * Email share states, listed in the order declared.
 */
public enum class `ShareProto$EmailShare$EmailShareStatus` {
    NEW,
    WAITING_FOR_MEDIA,
    PROCESSING_MEDIA,
    MEDIA_PROCESSED,
    MEDIA_GENERATION_FAILED,
    SENDING_EMAIL,
    SUCCESS,
    FAILED
}
