package com.lorretor.share.dto

/**
 * Delivery channels for send-to-phone; only email or SMS.
 */
public enum class `ShareProto$SendToPhoneRequest$Type` {
    EMAIL,
    SMS
}
