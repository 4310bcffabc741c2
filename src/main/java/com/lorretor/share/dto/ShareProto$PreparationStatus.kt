package com.lorretor.share.dto

/**
 * Preparation states, listed in the order declared.
 */
public enum class `ShareProto$PreparationStatus` {
    PREPARATION_REQUIRED,
    PREPARATION_STARTED,
    PREPARATION_COMPLETED,
    PREPARATION_FAILED
}
