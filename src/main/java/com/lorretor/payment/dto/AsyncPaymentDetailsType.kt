/*
 * Names the kinds of asynchronous payment details without a custom wire code. Java serialization
 * stores enum constants by name, so renaming one breaks previously serialized data.
 */
package com.lorretor.payment.dto

enum class AsyncPaymentDetailsType : java.io.Serializable {
  WECHAT_PAY,

  ALIPAY,

  SOFORT,

  STRIPE_CREDIT_CARD,

  ADYEN_CREDIT_CARD,

  EBANX_CREDIT_CARD,

  CANVA_STORED,

  PAY_BY_LINK,

  MULTI_GATEWAY_CREDIT_CARD,

  ADYEN_GOOGLE_PAY,

  ADYEN_APPLE_PAY,

  DLOCAL_UPI,

  PIX,

  GCASH,

  ADYEN_GO_PAY,

  BRAINTREE_PAYPAL,

  EBANX_MP_CONNECT,

  STRIPE_KAKAO_PAY,

  STRIPE_KOREAN_LOCAL_CARD,

  STRIPE_NAVER_PAY,

  EBANX_NUPAY,

  UPI,

  UPI_AUTOPAY,
}
