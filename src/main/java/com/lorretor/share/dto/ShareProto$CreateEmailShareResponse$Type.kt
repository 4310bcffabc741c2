package com.lorretor.share.dto

/**
 * Email share outcomes; RECAPTCHA is a third case beyond success and failure.
 */
public enum class `ShareProto$CreateEmailShareResponse$Type` {
    SUCCESS,
    FAILURE,
    RECAPTCHA
}
