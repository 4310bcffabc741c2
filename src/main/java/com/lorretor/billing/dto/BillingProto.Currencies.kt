package com.lorretor.billing.dto

/**
 * Currency code.
 */
enum class `BillingProto$Currencies` {
  /**
   * Bound by constant name in JSON; CMC is accepted alongside the ISO-style codes.
   */
  AED,
  AUD,
  BRL,
  CAD,
  CLP,
  CNY,
  COP,
  EGP,
  EUR,
  GBP,
  IDR,
  INR,
  JPY,
  KRW,
  MXN,
  MYR,
  NGN,
  NZD,
  PEN,
  PHP,
  PLN,
  RUB,
  SAR,
  SGD,
  THB,
  TRY,
  USD,
  VND,
  ZAR,
  CMC
}
