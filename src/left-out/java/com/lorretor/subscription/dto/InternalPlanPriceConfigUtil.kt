package com.lorretor.subscription.dto

/**
 * Dividing by 100.0 keeps the fraction, so 1999 becomes 19.99.
 */
fun SubscriptionProto.PlanPriceConfigV2.InternalPlanPriceConfig.getTotalAmount(): Double {
  // internal price proto model uses cent unit, for example 2000 = 20
  return price / 100.0
}
