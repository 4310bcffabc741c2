/*
 * Lists the payment gateways as a plain nested enum.
 */
package com.lorretor.billing.dto

class PaymentProto {
    enum class PaymentGateway {
        STRIPE,
        ADYEN,
        ALIPAY_GATEWAY,
        WECHAT_PAY_GATEWAY,
        EBANX,
        TOKENEX,
        DLOCAL
    }
}
