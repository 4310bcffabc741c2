/*
 * A lifecycle observer that, on the first onStart, wires consent settings from
 * TrackingConsentManager into analytics and marketing SDKs. Settings changes toggle Firebase
 * collection and AppsFlyer consent and feed a state flow, while country codes go to the analytics
 * tracker. The state flow is combined with userProvider.localeFlow. For each pair, the code checks
 * direct marketing opt-in, updates Branch and TordeRex, and emits into consentUpdatedSubject, all
 * inside the given scope.
 */
package app.consent

import analytics.AnalyticsTracker
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import analytics.appsflyer.AppsFlyerTracker
import app.branch.BranchIoManager
import com.google.firebase.analytics.FirebaseAnalytics
import core.UserProvider
import dagger.Lazy
import io.reactivex.rxjava3.subjects.Subject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import torderex.TordeRexTracker
import services.BrazeManager
import app.services.DirectMarketingConsentService
import trackingconsent.TrackingConsentManager

public class TrackingConsentUpdater(
  val trackingConsentManager: TrackingConsentManager,
  val firebaseAnalytics: FirebaseAnalytics,
  val appsFlyerTracker: Lazy<AppsFlyerTracker>,
  val braze: BrazeManager,
  val directMarketingConsentService: DirectMarketingConsentService,
  val userProvider: UserProvider,
  val analyticsTracker: AnalyticsTracker,
  val branchIoManager: BranchIoManager,
  val tordeRexTracker: TordeRexTracker,
  val consentUpdatedSubject: Subject<Boolean>,
  val scope: CoroutineScope
) : DefaultLifecycleObserver {

  /**
   * Starts true to mean the subscriptions are not yet set up; onStart sets it to false so that
   * later starts return early and nothing is subscribed twice.
   */
  var alreadyScheduled: Boolean = true

  /**
   * Starts false, so until settingsFlow emits, the combined flow treats consent as not given.
   */
  val state: MutableStateFlow<Boolean> = MutableStateFlow(false)

  private suspend fun updateBrazeConsent(
    consent: Boolean,
    userId: String
  ) {
    if (!consent) {
      return
    }
    directMarketingConsentService.isDirectMarketingOptedIn(userId)
  }

  public override fun onStart(owner: LifecycleOwner): Unit {
    if (!alreadyScheduled) {
      return
    }

    // Each settings emission is applied to Firebase and AppsFlyer right away, then stored in state
    // to drive the combined flow below.
    trackingConsentManager.settingsFlow.subscribe { consent ->
      firebaseAnalytics.setAnalyticsCollectionEnabled(consent)

      appsFlyerTracker.get().setUserConsent(consent)

      state.value = consent
    }

    trackingConsentManager.countryCodesFlow.subscribe { consentedCategories ->
      analyticsTracker.setConsentedCategories(consentedCategories)
    }

    // mapLatest cancels an unfinished update when consent or the locale value changes, so only the
    // newest pair reaches Branch, TordeRex and the subject.
    combine(state, userProvider.localeFlow) { consent, userId -> consent to userId }
        .mapLatest { (consent, userId) ->
          updateBrazeConsent(consent, userId)

          branchIoManager.setTrackingEnabled(consent)
          tordeRexTracker.updateTracking(consent)

          consentUpdatedSubject.onNext(consent)
        }
        .launchIn(scope)

    alreadyScheduled = false
  }
}
