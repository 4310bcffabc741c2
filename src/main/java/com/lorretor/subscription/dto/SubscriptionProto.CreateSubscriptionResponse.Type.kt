package com.lorretor.subscription.dto

/**
 * Serialized by name, so SUCCESS and ERROR are the literal wire strings.
 */
enum class `SubscriptionProto$CreateSubscriptionResponse$Type` {
    SUCCESS,
    ERROR
}
