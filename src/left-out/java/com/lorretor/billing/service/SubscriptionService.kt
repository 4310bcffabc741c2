/*
 * Wraps the subscription client for the signed-in user. It creates internal subscriptions, lists
 * active and trialing ones, reads charge status and polls it briefly, loads details for one
 * subscription, and republishes pro availability on a feature bus once flag polling finishes. Each
 * public method returns an RxJava Single or Completable built from client calls, and small
 * stateless function objects pull the needed field out of each response. User identity comes from
 * the injected UserInfo, and the class keeps no mutable fields of its own.
 */
package com.lorretor.billing.service

import com.lorretor.billing.dto.SubscriptionInfoMapper
import com.lorretor.subscription.dto.SubscriptionProto.Charge
import com.lorretor.subscription.dto.SubscriptionProto.CreateSubscriptionRequest
import com.lorretor.subscription.dto.SubscriptionProto.CreateSubscriptionResponse
import com.lorretor.subscription.dto.SubscriptionProto.PlanPriceConfigV2
import com.lorretor.subscription.dto.SubscriptionProto.Subscription
import com.lorretor.subscription.dto.SubscriptionProto.SubscriptionComponent
import com.lorretor.subscription.dto.SubscriptionProto.SubscriptionStatus
import com.lorretor.subscription.dto.SubscriptionProto.FindSubscriptionsResponse
import com.lorretor.subscription.dto.SubscriptionProto.GetChargeResponse

import java.util.concurrent.TimeUnit

import core.app.billing.model.SubscriptionInfo
import core.app.billing.model.SubscriptionReference
import core.app.billing.service.BillingManagerProvider
import core.app.billing.service.BillingResourceDisposer
import core.app.billing.service.BillingResourceSupplier
import core.app.billing.service.ProFeatureBus
import core.app.billing.service.SubscriptionDetailsLoader
import core.app.billing.service.SubscriptionInfoListMapper
import core.app.common.ads.AdvertisingIdProvider
import scheduling.Schedulers
import core.app.common.time.Clock
import core.app.flags.Flags
import core.app.flags.provider.FlagProvider
import core.app.flags.provider.service.FlagsService
import logging.Logger
import core.app.media.repository.MediaInfoRepository
import core.app.partnership.PartnershipDetector
import core.app.subscription.client.SubscriptionClient
import core.app.team.service.TeamService
import core.app.user.info.UserInfo

import io.reactivex.Completable
import io.reactivex.Single

class SubscriptionService(
  flagsService: FlagsService,
  flagProvider: FlagProvider,
  private val flags: Flags,
  private val billingManagerProvider: BillingManagerProvider,
  private val client: SubscriptionClient,
  private val schedulersProvider: Schedulers,
  private val subscriptionInfoMapper: SubscriptionInfoMapper,
  private val userInfo: UserInfo,
  private val mediaInfoRepository: MediaInfoRepository,
  private val deviceId: String?,
  private val advertisingIdProvider: AdvertisingIdProvider,
  teamService: TeamService,
  private val canvaProFeatureBus: ProFeatureBus,
  clock: Clock,
  private val partnershipDetector: PartnershipDetector,
  private val pollFlagsForProAvailability: PollFlagsForProAvailability
) {

  /**
   * Declared as an object, so one shared instance is used wherever it is thrown or checked.
   */
  object TeamPermissionDeniedException : Exception()

  /**
   * Completes only after the poller's Completable completes, and only then is the bus's current
   * availability pushed to its subject. If polling errors, nothing is published and the error
   * passes through.
   */
  fun refreshProAvailability(): Completable =
    pollFlagsForProAvailability.pollUntilProAvailable()
      .doOnComplete {
        /**
         * The branch tests the value against itself, so it matches for both true and false and the
         * current value is emitted either way.
         */
        when (val isProAvailable = canvaProFeatureBus.isProAvailable()) {
          isProAvailable -> canvaProFeatureBus.proAvailabilitySubject.onNext(isProAvailable)
        }
      }

  companion object {
    private val LOG = Logger(SubscriptionService::class.java.simpleName)
  }

  /**
   * Wraps the reference in a one-item list so the list-based loader and mapper can be reused.
   * Single.using acquires the billing resource, runs the loader with it and disposes of it when
   * the Single ends by success, error or disposal. Work is subscribed on the io scheduler, and the
   * mapped one-item list is reduced to its only element.
   */
  fun subscriptionDetails(subscription: SubscriptionReference): Single<SubscriptionInfo> {
    return listOf(subscription)
        .let { subscriptions ->
            Single.using(
                    BillingResourceSupplier(this),
                    SubscriptionDetailsLoader(subscriptions),
                    BillingResourceDisposer
            )
          }
        .subscribeOn(schedulersProvider.io())
        .map(SubscriptionInfoListMapper(this))
        .map(FirstSubscriptionExtractor)
  }

  /**
   * Looks up the partnership id first, then builds an internal subscription request for the
   * current user and returns the client's response. Plan, quantity and price come from the config,
   * and currency and billing interval come from its price group.
   */
  fun createSubscription(
    planPriceConfig: PlanPriceConfigV2.InternalPlanPriceConfig,
    isTrial: Boolean,
    isAnnual: Boolean,
    isUpgrade: Boolean,
    trialDays: Int?
  ): Single<CreateSubscriptionResponse> {
    return partnershipDetector.fetchPartnershipId().flatMap { partnershipId ->
      // An empty partnership id is sent as no partnership at all
      val option = (partnershipId.orNull() as String?)
        .let { id -> if (id.isNullOrEmpty()) null else id }

        // Arguments are positional, so their order must match the request constructor; the nulls
        // leave those fields unset and the final false is fixed.
        val options = CreateSubscriptionRequest.CreateInternalSubscriptionRequest(
                userInfo.id,
                null,
                isAnnual,
                null,
                null,
                planPriceConfig.plan,
                null,
                planPriceConfig.quantity,
                planPriceConfig.price,
                planPriceConfig.planPriceGroup.currency,
                planPriceConfig.planPriceGroup.billingInterval,
                trialDays,
                isTrial,
                null,
                null,
                isUpgrade,
                option,
                null,
                false
        )

        client.createSubscription(options)
    }
  }

  /**
   * Asks for subscriptions owned under two keys: the brand-qualified one and one with an empty
   * brand part, so brandId B1 and id U7 give "B1:U7" and ":U7". Only ACTIVE and TRIALING ones are
   * returned, with replacement, price and plan details filled in, and the response is unwrapped to
   * its list.
   */
  fun getSubscriptions(): Single<List<Subscription>> =
    client.findSubscriptions(
        listOf(
            "${userInfo.brandId}:${userInfo.id}",
            ":${userInfo.id}"
        ),
        listOf(SubscriptionStatus.ACTIVE, SubscriptionStatus.TRIALING),
        listOf(
            SubscriptionComponent.SUBSCRIPTION_REPLACEMENT,
            SubscriptionComponent.PRICE,
            SubscriptionComponent.PLAN_DETAILS
        )
    ).map(SubscriptionsExtractor)

  /**
   * The numeric id is sent as its decimal string, so 42 becomes "42", and the response is narrowed
   * to the charge's status.
   */
  fun getChargeStatus(chargeId: Long) = client.getCharge(
    chargeId.toString()
  ).map(ChargeStatusExtractor)

  /**
   * At most two fetches happen, and the delay runs on the computation scheduler. The second result
   * is returned as it is, even if it is still in the first status, and any other status is
   * returned at once.
   */
  fun pollChargeStatus(chargeId: Long): Single<Charge.ChargeStatus> =
    getChargeStatus(chargeId).flatMap { chargeStatus ->
      when (chargeStatus.ordinal) {
        // A charge in the first status is fetched once more after a second
        0 ->
          Completable.timer(1, TimeUnit.SECONDS, schedulersProvider.computation())
            .andThen(getChargeStatus(chargeId))
        else -> Single.just(chargeStatus)
      }
    }

  /**
   * Takes the only element of the mapped list; an empty list makes first() throw, which map turns
   * into an error of the Single.
   */
  private object FirstSubscriptionExtractor : io.reactivex.functions.Function<List<SubscriptionInfo>, SubscriptionInfo> {
    override fun apply(t: List<SubscriptionInfo>) = t.first()
  }

  private object SubscriptionsExtractor : io.reactivex.functions.Function<FindSubscriptionsResponse, List<Subscription>> {
    override fun apply(t: FindSubscriptionsResponse) = t.subscriptions
  }

  private object ChargeStatusExtractor : io.reactivex.functions.Function<GetChargeResponse, Charge.ChargeStatus> {
    override fun apply(t: GetChargeResponse) = t.charge.status
  }
}
