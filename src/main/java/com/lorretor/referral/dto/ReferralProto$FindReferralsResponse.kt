package com.lorretor.referral.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * JSON keys are the letters A, B and C, not the property names. Renaming a property is wire-safe,
 * but changing a letter is not.
 */
data class `ReferralProto$FindReferralsResponse`(
        @get:JsonProperty("A") val referrals: List<Any> = emptyList(),
        @get:JsonProperty("B") val continuation: String? = null,
        @get:JsonProperty("C") val totalCount: Int? = null
) {
    override fun toString(): String =
            "FindReferralsResponse(referrals=" + referrals + ", continuation=" + continuation + ", totalCount=" + totalCount + ")"

    companion object {
        /**
         * A missing or null A becomes an empty list, so referrals is never null. continuation and
         * totalCount stay null when absent.
         */
        @JvmStatic
        @JsonCreator
        fun create(
                @JsonProperty("A") referrals: List<Any>?,
                @JsonProperty("B") continuation: String?,
                @JsonProperty("C") totalCount: Int?
        ): `ReferralProto$FindReferralsResponse` = `ReferralProto$FindReferralsResponse`(referrals ?: emptyList(), continuation, totalCount)
    }
}
