package com.lorretor.share.dto

/**
 * Document schema versions; constants keep their declared order.
 */
public enum class `ShareProto$DocumentSchema` {
    WEB_1,
    WEB_2
}
