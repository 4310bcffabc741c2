package com.lorretor.referral.dto

/**
 * No wire codes are defined here, so Jackson writes and reads these constants by their names,
 * SUCCESS and ERROR.
 */
enum class `ReferralProto$CreateAffiliateReferralResponse$Type` {
    SUCCESS,
    ERROR
}
