package com.lorretor.oauth.dto

/**
 * Privacy levels of an OAuth resource; constants keep their declared order.
 */
public enum class `OauthResourceProto$OauthPrivacy` {
    PRIVATE,
    CUSTOM,
    PUBLIC
}
