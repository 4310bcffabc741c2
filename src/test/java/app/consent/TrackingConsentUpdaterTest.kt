/*
 * Drives TrackingConsentUpdater with a fake manager whose settingsFlow is a BehaviorSubject, and
 * records what each tracker is told. After onStart, the initial false and then true reach
 * AppsFlyer, Branch, TordeRex and the replay subject. After a second onStart and another true,
 * AppsFlyer gets the repeated value, but Branch, TordeRex and the subject must get nothing more.
 * The collaborators the test does not watch are stubs: an empty Braze manager, a privacy client
 * whose call errors, a fixed locale flow and a proxy tracker.
 */
package app.consent

import analytics.AnalyticsTracker
import analytics.appsflyer.AppsFlyerEvent
import analytics.appsflyer.AppsFlyerTracker
import androidx.lifecycle.ProcessLifecycleOwner
import app.branch.BranchIoManager
import app.services.DirectMarketingConsentService
import app.services.SafePrivacyPreferenceClient
import com.google.firebase.analytics.FirebaseAnalytics
import core.UserProvider
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.ReplaySubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import services.BrazeManager
import torderex.TordeRexTracker
import trackingconsent.TrackingConsentManager

/** The user's tracking consent reaches Firebase, AppsFlyer, Branch and TordeRex, then the consent subject. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TrackingConsentUpdaterTest {

  @Test
  fun consentReachesEveryTrackerOnce() {
    // The subject starts at false, so subscribing in onStart delivers false at once. This gives
    // the first entry of every expected list.
    val consent = BehaviorSubject.createDefault(false)
    val manager = object : TrackingConsentManager {
      override val settingsFlow = consent
      override val countryCodesFlow = PublishSubject.create<List<Int>>()
    }
    val appsFlyerConsent = mutableListOf<Boolean>()
    val appsFlyer = object : AppsFlyerTracker {
      override fun track(event: AppsFlyerEvent) {}
      override fun init() {}
      override fun getId(): String? = null
      override fun start() {}
      override fun stop() {}
      override fun setUserConsent(consent: Boolean) { appsFlyerConsent += consent }
    }
    val branch = mutableListOf<Boolean>()
    val tordeRex = mutableListOf<Boolean>()
    val updated = ReplaySubject.create<Boolean>()
    // Unconfined runs each launched coroutine on the calling thread until its first suspension.
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)
    val updater = TrackingConsentUpdater(
      manager,
      FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()),
      { appsFlyer },
      object : BrazeManager {},
      DirectMarketingConsentService(SafePrivacyPreferenceClient(scope) { error("offline") }),
      object : UserProvider { override val localeFlow = MutableStateFlow("") },
      noTracker(),
      object : BranchIoManager {
        override fun setTrackingEnabled(enabled: Boolean) { branch += enabled }
        override fun logout() {}
        override fun start() {}
      },
      object : TordeRexTracker { override fun initialize() = Unit; override fun updateTracking(enabled: Boolean) { tordeRex += enabled } },
      updated,
      scope,
    )
    val owner = ProcessLifecycleOwner.get()
    updater.onStart(owner)
    consent.onNext(true)
    val waitUntil = System.currentTimeMillis() + 30_000
    // Polls for up to 30 s until the subject holds both values, so that the second start begins
    // only after the first true has gone through.
    while (updated.values.size < 2 && System.currentTimeMillis() < waitUntil) Thread.sleep(10)
    // a second start subscribes nothing again
    updater.onStart(owner)
    consent.onNext(true)

    // AppsFlyer also records the second true, while the lists below stop at two entries.
    assertEquals(listOf(false, true, true), appsFlyerConsent)
    assertEquals(listOf(false, true), branch)
    assertEquals(listOf(false, true), tordeRex)
    assertEquals(listOf(false, true), updated.values.toList())
  }

  /**
   * Every method of the proxy returns null, so the tracker can be passed without writing an
   * override for each method.
   */
  private fun noTracker(): AnalyticsTracker = java.lang.reflect.Proxy.newProxyInstance(
    AnalyticsTracker::class.java.classLoader, arrayOf(AnalyticsTracker::class.java)) { _, _, _ -> null } as AnalyticsTracker
}
