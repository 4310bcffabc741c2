package com.lorretor.referral.dto

/**
 * Serialized by constant name, so renaming SUCCESS or ERROR changes what is sent and accepted.
 */
enum class `ReferralProto$CreateReferralResponse$Type` {
    SUCCESS,
    ERROR
}
