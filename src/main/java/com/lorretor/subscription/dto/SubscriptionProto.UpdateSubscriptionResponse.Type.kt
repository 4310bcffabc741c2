package com.lorretor.subscription.dto

/**
 * Serialized by name; renaming a constant changes the wire value.
 */
enum class `SubscriptionProto$UpdateSubscriptionResponse$Type` {
    SUCCESS,

    ERROR
}
