package com.lorretor.share.dto

/**
 * Queue reference kinds; code switching on this must cover both.
 */
public enum class `ShareProto$TargetQueueReference$Type` {
    INTERNAL,
    APP
}
