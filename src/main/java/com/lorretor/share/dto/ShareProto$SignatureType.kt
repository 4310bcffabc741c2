package com.lorretor.share.dto

/**
 * Only one signature type exists; exhaustive when needs one branch.
 */
public enum class `ShareProto$SignatureType` {
    WECHAT_URL
}
