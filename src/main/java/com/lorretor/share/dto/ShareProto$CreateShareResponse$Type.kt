package com.lorretor.share.dto

/**
 * Only two share outcomes; code switching on this needs both branches.
 */
public enum class `ShareProto$CreateShareResponse$Type` {
    SUCCESS,
    ERROR
}
