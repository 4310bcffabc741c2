package app.analytics4

import android.annotation.SuppressLint
import android.content.Context
import analytics.AnalyticsTracker
import app.blobstorage.ActionFunction
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import scheduling.Schedulers

class SensorsDataTracker(
  sensorsDataEventsAdapter: PropertyNormalizer,
  val schedulers: Schedulers,
  context: Context,
  sensorsDataUrl: String
) : AnalyticsTracker, StringListener {
  val eventsAdapter: PropertyNormalizer = sensorsDataEventsAdapter

  // SDK instance, resolved once and replayed to every subscriber
  val cache: vt.a_2<SensorsDataAPI>

  companion object {
    @JvmStatic
    fun filterExperimentProperties(properties: Map<String, Any?>) =
      properties.filterNotTo(LinkedHashMap<String, Any?>()) { it.key.startsWith("Experiment_") }
  }

  init {
    // The SDK must be started before the instance is fetched, so this runs ahead of building the
    // cache.
    SensorsDataAPI.startWithConfigOptions(context, SAConfigOptions(sensorsDataUrl).apply {
      enableAutoAddChannelCallbackEvent(true)
    })
    // Instance lookup runs on the io scheduler; work queued on cache waits until it resolves.
    cache = vt.a_2(vt.p_2(SensorsInstanceCallable()).j(schedulers.io()))
  }

  @SuppressLint("CheckResult")
  override fun accept(clientId: String) {
    cache.h(ProfileGetuiClientIdAction(clientId), nt.a_2.e)
  }

  @SuppressLint("CheckResult")
  override fun trackEvent(
    event: String,
    properties: Map<String, Any?>,
    flushAfterTrack: Boolean,
    isSilent: Boolean,
    extras: Map<String, Any?>?
  ) {
    val cleanedProperties = filterExperimentProperties(properties)

    val eventInfo = SensorsDataEvent(cleanedProperties, event)
    // Push-open events become "$AppPushClick", and reserved keys gain a "$" prefix before
    // normalization.
    val sensorsEventData = if (event == "push_notification_opened") {
      SensorsDataEvent(
        eventsAdapter.normalizeKeys(cleanedProperties.mapKeys {
          if (it.key in PropertyNormalizer.reservedKeys) {
            "$" + it.key
          } else it.key
        }), "\$AppPushClick"
      )
    } else {
      SensorsDataEvent(eventsAdapter.normalizeKeys(cleanedProperties), event)
    }
    // 发送数据
    cache.h(
      TrackEventAction(sensorsEventData, this, flushAfterTrack),
      nt.a_2.e
    )
  }

  /**
   * This tracker never supplies an id, so the composite falls through to other trackers.
   */
  suspend override fun fetchAnonymousId(): String? = null

  override fun updateExperiments(value: List<Any?>) {
  }

  @SuppressLint("CheckResult")
  override fun flush() {
    cache.h({ tracker -> tracker.flush() }, nt.a_2.e)
  }

  @SuppressLint("CheckResult")
  override fun trackScreenView(
    userId: String,
    traits: Map<String, Any?>
  ) {
    cache.h(LoginAndProfileAction(userId, traits), nt.a_2.e)
  }

  suspend override fun fetchDeviceId(): String? = null

  @SuppressLint("CheckResult")
  override fun trackAttributes(
    deviceId: String?,
    properties: Map<String, Any?>
  ) {
    // Profile JSON is built on the computation scheduler, apart from the SDK lookup.
    val jsonData = vt.p_2(ProfileJsonCallable(deviceId, this, properties))
      .j(schedulers.computation())

    // Waits for both the SDK instance and the activity before tracking
    vt.b0_2(
      arrayOf<io.reactivex.SingleSource<*>>(cache, jsonData),
      nt.a_2.a_3<SensorsDataAPI, ScreenTrackedActivity, Pair<SensorsDataAPI, ScreenTrackedActivity>>(ApiActivityPairer())
    )
      .f(schedulers.io())
      .h({ (tracker, activity) ->
        tracker.trackViewScreen(activity.screenUrl, activity.trackProperties)
      }, nt.a_2.e)
  }

  @SuppressLint("CheckResult")
  override fun setSuperProperties(properties: LinkedHashMap<String, Any?>) {
    cache
      .h(ActionFunction(this, properties), nt.a_2.e)
  }
}
