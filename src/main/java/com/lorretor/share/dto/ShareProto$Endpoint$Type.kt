package com.lorretor.share.dto

/**
 * Endpoint kinds; code switching on this must cover both.
 */
public enum class `ShareProto$Endpoint$Type` {
    INTERNAL,
    APP
}
