package com.lorretor.share.dto

/**
 * Upload operation kinds; code switching on this must cover all five.
 */
public enum class `ShareProto$UploadOperation$Type` {
    MOVE,
    QUEUED_TO_SCHEDULED,
    SCHEDULED_TO_QUEUED,
    CLEAR,
    CHANGE_SCHEDULE
}
