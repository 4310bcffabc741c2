package com.lorretor.share.dto

/**
 * Privacy levels for a share; constants keep declared order.
 */
public enum class `ShareProto$Privacy` {
    PRIVATE,
    CUSTOM,
    PUBLIC
}
