/*
 * Converts a Play Billing SkuDetails into the app's subscription info. Text fields are copied, the
 * period id goes through a lookup table, and micro amounts become cents.
 */
package com.lorretor.billing.dto

import com.android.billingclient.api.SkuDetails
import l.a.o.h.i as SubscriptionInfo
import l.a.o.h.i.a as IntroductoryOffer
import l.a.o.h.j as SubscriptionPeriod
import l.a.o.i.t0_2 as PeriodParser

class SubscriptionInfoMapper {

  fun map(details: SkuDetails): SubscriptionInfo {
    val skuPeriodId: String = details.subscriptionPeriod
    // An id missing from MAPPING throws IllegalStateException, so the whole mapping fails.
    val periodeOfDomain =
      SubscriptionPeriod.MAPPING[skuPeriodId]
          ?: error("Cannot find subscriptionPeriod for id $skuPeriodId")

    return SubscriptionInfo(
        title = details.title,
        sku = details.sku,
        defaultPriceLocalized = details.price,
        subscriptionPeriod = periodeOfDomain,
        priceCurrencyCode = details.priceCurrencyCode,
        defaultPriceAmount = details.priceAmountMicros.microsToCents(),
        trialDays = details.freeTrialPeriod.takeIf { it.isNotBlank() }?.let { PeriodParser.b(it) },
        introductoryOffer = tryExtractIntroductoryOffer(details)
    )
  }

  private fun tryExtractIntroductoryOffer(skuDetails: SkuDetails): IntroductoryOffer? {
    // The offer is built only when both the price and the period strings are non-blank; otherwise
    // it is null.
    return skuDetails.takeIf { !it.introductoryPrice.isNullOrBlank() && !it.introductoryPricePeriod.isNullOrBlank() }
        ?.let {
          IntroductoryOffer(
              priceAmount = it.introductoryPriceAmountMicros.microsToCents(),
              offerLength = PeriodParser.b(it.introductoryPricePeriod)
          )
        }
  }

  // 1 cent = 10,000 micros
  private fun Long.microsToCents(): Long {
    // Integer division truncates: 1,990,000 micros gives 199, while 9,999 micros gives 0.
    return this / 10_000
  }
}
