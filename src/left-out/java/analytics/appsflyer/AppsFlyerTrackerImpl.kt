package analytics.appsflyer

import analytics.UserDataSource
import analytics.AnalyticsEvents

import app.services.BrazeSdk

import dispatchers.DispatchersProvider

import java.util.concurrent.atomic.AtomicReference

import kv.n_2

import du.d_2

class AppsFlyerTrackerImpl(
  private val appsFlyerInstance: AppsFlyerSdk,
  private val appsFlyerActivationTracker: AppsFlyerActivationTracker,
  private val analyticsObserver: AnalyticsEvents,
  private val braze: BrazeSdk,
  private val userProvider: UserDataSource,
  private val appsFlyerDevKey: String,
  private val dispatchers: DispatchersProvider,
) : AppsFlyerTracker {

  private val currentUserId = AtomicReference<String?>()

  override fun track(event: AppsFlyerEvent) {
    appsFlyerInstance.logEvent(event.eventName, event.properties)
  }

  override fun init() {
    // Reads the Braze device id in the background and hands it on to AppsFlyer.
    val brazeDeviceId = n_2.a(dispatchers.background()) {
      braze.getDeviceId()
    }
    d_2.e(brazeDeviceId, d_2.b_4) { deviceId ->
      appsFlyerInstance.setAdditionalData(hashMapOf<String, Any>("brazeCustomerId" to deviceId))
    }

    // Called after the device id lookup is launched, so that lookup is not held up by library
    // init.
    appsFlyerInstance.init(appsFlyerDevKey)

    userProvider.getPreferences()
      .subscribe { preferences ->
        val userId = preferences.getString(UserDataSource.ID_KEY, null)
        // getAndSet records every non-null id and pushes it only when it differs from the previous
        // one; null ids are ignored.
        if (userId != null && userId != currentUserId.getAndSet(userId)) {
          appsFlyerInstance.setCustomerUserId(userId)
        }
      }

    analyticsObserver.toObservable()
      .subscribe { analyticsEvent ->
        val eventName = analyticsEvent.getEvent()
        // Only names in trackedEvents are forwarded, with no properties.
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

  companion object {
    /**
     * Analytics event names forwarded to AppsFlyer by init.
     */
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
