/*
 * Turns show and dismiss requests for the refer-friends modal into ReferralState values.
 * publishIfNeeded pushes true and dismissForTarget pushes false into showReferFriendsSubject.
 * observeState drops these while referrals are not discoverable, fetches service info on the io
 * scheduler and emits a state holding the fetched Int on the main thread, with true mapped to
 * SHOW_REFERRAL_FIRST_TIME. After the UI shows a first-time state, onReferralStateShown records it
 * as SHOWN on the modal bus.
 */
package com.lorretor.referral.feature.homex

import scheduling.Schedulers
import app.base.core.ui.lifecycle.ScreenLifecycleObserver
import app.base.params.UrlParams
import app.base.referrals.ReferralsConfig
import app.base.referrals.ReferralsModalBus
import app.base.referrals.ReferralsModalShownState
import app.base.referrals.feature.state.PairWithValue
import app.base.referrals.feature.state.ReferralState
import app.base.referrals.service.ReferralsService
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject

class ReferralsStateObserver(
  val referralsService: ReferralsService,
  val referralsModalBus: ReferralsModalBus,
  val referralsConfig: ReferralsConfig,
  val schedulers: Schedulers
) : ScreenLifecycleObserver {

  /**
   * A PublishSubject keeps no value, so anything pushed before observeState is subscribed is lost.
   */
  val showReferFriendsSubject = PublishSubject.create<Boolean>()

  /**
   * Example: (true, 5) gives ReferralState(5, SHOW_REFERRAL_FIRST_TIME), while (false, 5), as sent
   * by a dismissal, gives SHOW_REFERRAL.
   */
  private object ReferralStateMapper :
    Function<Pair<Boolean, Int>, ReferralState> {
    override fun apply(
      shownAndCredit: Pair<Boolean, Int>
    ): ReferralState {
      val (shouldMarkFirstTimeShown, credit) = shownAndCredit
      return ReferralState(
        credit,
        when (shouldMarkFirstTimeShown) {
          true -> ReferralState.ShowState.SHOW_REFERRAL_FIRST_TIME
          else -> ReferralState.ShowState.SHOW_REFERRAL
        }
      )
    }
  }

  fun observeState(): Observable<ReferralState> {
    return showReferFriendsSubject
      .filter { referralsConfig.isDiscoverable() }
      .flatMapSingle { getReferDetails(it) }
      .observeOn(schedulers.mainThread())
      .map(ReferralStateMapper)
  }

  private fun getReferDetails(
    shouldMarkFirstTimeShown: Boolean
  ): Single<Pair<Boolean, Int>> {
    return referralsService.getInfo()
      .map(PairWithValue(shouldMarkFirstTimeShown))
      .subscribeOn(schedulers.io())
  }

  fun onReferralStateShown(showState: ReferralState.ShowState) {
    if (showState == ReferralState.ShowState.SHOW_REFERRAL_FIRST_TIME) {
      referralsModalBus.setShownState(ReferralsModalShownState.SHOWN)
    }
  }

  // Returns whether the referrals modal was dismissed for the given target.
  fun dismissForTarget(fromTarget: Target): Boolean {
    if (!referralsConfig.isDiscoverable()) {
      return false
    }
    return when (fromTarget) {
      Target.NATIVE -> dismissReferFriendsModal()
      // The web route also needs the modal flag enabled and the dismiss flag active; otherwise
      // nothing is emitted and false is returned.
      Target.WEB_X ->
        if (
          referralsConfig.isDiscoverable() &&
          referralsConfig.flags.isEnabled(UrlParams.ReferralsWebXModal) &&
          referralsConfig.flags.isActive(UrlParams.ReferralsWebXDismiss)
        ) {
          dismissReferFriendsModal()
        } else false
    }
  }

  fun publishIfNeeded() {
    if (!referralsModalBus.isFirstTimeShown()) {
      return
    }
    showReferFriendsSubject.onNext(true)
  }

  private fun dismissReferFriendsModal(): Boolean {
    showReferFriendsSubject.onNext(false)
    return true
  }

  enum class Target {
    NATIVE, WEB_X
  }
}
