package com.lorretor.crossplatform.publish.dto

/**
 * The single error code so far; the trailing comma leaves room for more.
 */
enum class `NativeSubscriptionProto$SubscriptionErrorCode` {
    UNKNOWN_PAYMENT_ERROR,
}
