package com.lorretor.referral.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `ReferralProto$RewardType` {
    CANVA_CREDITS,
    CANVA_PRO_1M,
    CANVA_PRO_12M,
    CANVA_PRINT_PERCENTAGE_COUPON,
    CANVA_PRINT_AMOUNT_COUPON;

    /**
     * Codes do not follow declaration order: CANVA_PRO_1M is C and CANVA_PRO_12M is B. Keep this
     * pairing when adding or reordering constants.
     */
    @get:JsonValue
    val value: String
        get() = when (this) {
            CANVA_CREDITS -> "A"
            CANVA_PRO_1M -> "C"
            CANVA_PRO_12M -> "B"
            CANVA_PRINT_PERCENTAGE_COUPON -> "D"
            CANVA_PRINT_AMOUNT_COUPON -> "E"
        }

    companion object {
        /**
         * B maps to CANVA_PRO_12M and C to CANVA_PRO_1M, matching value. Unknown letters throw
         * IllegalArgumentException.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): `ReferralProto$RewardType` = when (value) {
            "A" -> CANVA_CREDITS
            "B" -> CANVA_PRO_12M
            "C" -> CANVA_PRO_1M
            "D" -> CANVA_PRINT_PERCENTAGE_COUPON
            "E" -> CANVA_PRINT_AMOUNT_COUPON
            else -> throw IllegalArgumentException("unknown RewardType value: " + value)
        }
    }
}
