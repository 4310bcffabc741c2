package com.lorretor.share.dto

/**
 * Only two outcomes for a target queue update.
 */
public enum class `ShareProto$UpdateTargetQueueResponse$Type` {
    SUCCESS,
    ERROR
}
