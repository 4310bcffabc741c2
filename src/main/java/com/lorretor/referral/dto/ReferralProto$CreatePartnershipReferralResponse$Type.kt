package com.lorretor.referral.dto

/**
 * Has no letter codes, unlike the mapped enums, so the JSON form is the constant name. Renaming a
 * constant changes the wire form.
 */
enum class `ReferralProto$CreatePartnershipReferralResponse$Type` {
    SUCCESS,
    ERROR
}
