package com.lorretor.subscription.dto

enum class `SubscriptionProto$ActionTiming` {
    IMMEDIATELY,
    PERIOD_END
}
