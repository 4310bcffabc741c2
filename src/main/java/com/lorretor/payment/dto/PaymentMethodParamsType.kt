/*
 * Lists the kinds of payment method parameters. Nothing here sets a JSON code, so Jackson writes
 * and reads them by constant name, and renaming a constant changes its JSON form.
 */
package com.lorretor.payment.dto

enum class PaymentMethodParamsType {
    IDEAL,
    VAULTED_CARD,
    INTERNAL_VAULTED_CARD,
    WECHAT_PAY,
    ALIPAY,
    PAY_BY_LINK,
    ADYEN_GOOGLE_PAY,
    ADYEN_APPLE_PAY,
    UPI,
    PIX,
    BRAINTREE_PAYPAL,
    EBANX_MP_CONNECT,
    ADYEN_GCASH,
    STRIPE_NAVER_PAY,
    STRIPE_KAKAO_PAY,
    STRIPE_KOREAN_LOCAL_CARD,
    EBANX_NUPAY,
    PIX_AUTOMATICO,
    UPI_AUTOPAY,
    STRIPE_KLARNA,
    BOKU_BIZUM,
    EBANX_OXXO_PAY,
    CAPITEC_PAY,
    CAPITEC_PAY_RECURRING,
    YAPE,
    YAPE_RECURRING,
    EBANX_FAWRY,
    STRIPE_LINK,
    BOKU_DIRECT_CARRIER_BILLING
}
