package com.lorretor.share.dto

/**
 * Share states, listed in the order declared.
 */
public enum class `ShareProto$Status` {
    NEW,
    IN_PROGRESS,
    SUCCESS,
    FAILURE
}
