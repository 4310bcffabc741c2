/*
 * Connects app analytics to AppsFlyer. init passes the Braze device id, the dev key, the current
 * user id and selected analytics events to the SDK wrapper. Consent calls start or stop, and track
 * forwards events directly.
 */
package analytics.appsflyer

import analytics.UserDataSource
import analytics.AnalyticsEvents

import app.services.BrazeSdk

import dispatchers.DispatchersProvider

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.rx2.rxSingle

class AppsFlyerTrackerImpl(
  private val appsFlyerInstance: AppsFlyerSdk,
  private val appsFlyerActivationTracker: AppsFlyerActivationTracker,
  private val analyticsObserver: AnalyticsEvents,
  private val braze: BrazeSdk,
  private val userProvider: UserDataSource,
  private val appsFlyerDevKey: String,
  private val dispatchers: DispatchersProvider,
) : AppsFlyerTracker {

  /**
   * Holds the last non-null user id sent; getAndSet makes the compare and the store one step.
   */
  private val currentUserId = AtomicReference<String?>()

  override fun track(event: AppsFlyerEvent) {
    // The SDK wrapper still drops these events until tracking has first started.
    appsFlyerInstance.logEvent(event.eventName, event.properties)
  }

  override fun init() {
    // Reads the Braze device id in the background and hands it on to AppsFlyer.
    val brazeDeviceId = rxSingle(dispatchers.io()) {
      braze.getDeviceId()
    }
    brazeDeviceId.subscribe { deviceId ->
      appsFlyerInstance.setAdditionalData(hashMapOf<String, Any>("brazeCustomerId" to deviceId))
    }

    appsFlyerInstance.init(appsFlyerDevKey)

    userProvider.userIdObservable()
      .subscribe { optionalUserId ->
        val userId = optionalUserId.orNull()
        // For example, ids a, a, null, b set a and then b; a null id is skipped and keeps a
        // stored, so a later a after the null is not sent again.
        if (userId != null && userId != currentUserId.getAndSet(userId)) {
          appsFlyerInstance.setCustomerUserId(userId)
        }
      }

    analyticsObserver.toObservable()
      .subscribe { analyticsEvent ->
        val eventName = analyticsEvent.eventName
        // Only names in trackedEvents are forwarded, always with empty properties.
        if (eventName in trackedEvents) {
          appsFlyerInstance.logEvent(eventName, emptyMap())
        }
      }
  }

  override fun getId() = appsFlyerInstance.getAppsFlyerUid()

  override fun start() {
    appsFlyerInstance.start()
  }

  override fun stop() {
    appsFlyerInstance.stop()
  }

  /** Tracking consent starts AppsFlyer's tracking; its withdrawal stops it. */
  override fun setUserConsent(consent: Boolean) {
    if (consent) start() else stop()
  }

  companion object {
    val trackedEvents = setOf(
      "design_create",
      "design_opened",
      "design_publish",
      "design_shared",
      "document_collaborate_completed",
      "mobile_team_share_completed",
      "publish_completed",
    )
  }
}
