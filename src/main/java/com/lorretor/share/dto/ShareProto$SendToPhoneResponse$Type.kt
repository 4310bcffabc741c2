package com.lorretor.share.dto

/**
 * Send-to-phone outcomes; RECAPTCHA is separate from SUCCESS and ERROR.
 */
public enum class `ShareProto$SendToPhoneResponse$Type` {
    SUCCESS,
    ERROR,
    RECAPTCHA
}
