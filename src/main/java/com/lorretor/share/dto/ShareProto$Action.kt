package com.lorretor.share.dto

/**
 * Share actions; renaming a constant changes its name() value.
 */
public enum class `ShareProto$Action` {
    UPLOAD_NOW,
    SCHEDULE_FOR_DATE,
    APPEND_TO_QUEUE,
    PREPEND_TO_QUEUE
}
