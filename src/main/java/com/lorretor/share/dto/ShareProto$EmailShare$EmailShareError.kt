package com.lorretor.share.dto

/**
 * Reasons an email share can fail; renaming changes name().
 */
public enum class `ShareProto$EmailShare$EmailShareError` {
    REJECTED,
    TOO_LARGE,
    SERVER_ERROR
}
