package com.lorretor.referral.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class `ReferralProto$GetRefereeStateResponse`(
        @get:JsonProperty("A") val referred: Boolean
) {
    /**
     * Hash is 1 for true and 0 for false. This agrees with equality, which depends only on
     * referred.
     */
    override fun hashCode(): Int = if (referred) 1 else 0

    override fun toString(): String = "GetRefereeStateResponse(referred=" + referred + ")"

    companion object {
        /**
         * Jackson builds the object through this factory, reading referred from key A.
         */
        @JvmStatic
        @JsonCreator
        fun create(@JsonProperty("A") referred: Boolean): `ReferralProto$GetRefereeStateResponse` = `ReferralProto$GetRefereeStateResponse`(referred)
    }
}
