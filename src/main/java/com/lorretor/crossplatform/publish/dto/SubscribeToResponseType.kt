/*
 * Names the three outcome kinds a subscribe response can report.
 */
package com.lorretor.crossplatform.publish.dto

enum class `NativeSubscriptionProto$SubscribeToResponse$Type` {
    RESULT,
    CANCELLED,
    ERROR
}
