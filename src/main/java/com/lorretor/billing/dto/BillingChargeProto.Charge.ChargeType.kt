package com.lorretor.billing.dto

/**
 * Kind of charge; the constant names are the only serialized form defined here.
 */
enum class `BillingChargeProto$Charge$ChargeType` {
    CREDIT,
    STRIPE,
    ADYEN,
    WECHAT_PAY,
    ALIPAY,
    EBANX,
    DLOCAL,
    PAYMENT
}
