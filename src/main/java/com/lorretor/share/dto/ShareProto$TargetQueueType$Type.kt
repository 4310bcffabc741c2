package com.lorretor.share.dto

/**
 * Queue type kinds; code switching on this must cover both.
 */
public enum class `ShareProto$TargetQueueType$Type` {
    INTERNAL,
    APP
}
