package com.lorretor.share.dto

/**
 * Email share request kinds; constants keep their declared order.
 */
public enum class `ShareProto$CreateEmailShareRequest$Type` {
    ATTACHMENT,
    PRESENTATION,
    PARTNER_PRINT,
    PARTNER_CUSTOMER
}
