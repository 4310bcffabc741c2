package com.lorretor.referral.dto

/**
 * Serialized by constant name, COUPON or CREDIT, since no letter mapping exists.
 */
enum class `ReferralProto$RewardSummary$Summary` {
    COUPON,
    CREDIT
}
