/*
 * Starts the SensorsData SDK when constructed, then looks up its instance lazily on the io
 * scheduler and caches it. Every tracker method subscribes to that cache and runs its action once
 * the instance is ready, so callers never block. Errors go to Functions.ERROR_CONSUMER. Events
 * lose their Experiment_ properties and have their keys normalized. Push-open events are renamed,
 * and profile attributes are built on the main thread and zipped with the instance.
 */
package app.analytics4

import android.annotation.SuppressLint
import android.content.Context
import analytics.AnalyticsTracker
import app.bridge.middleware.SdkActionFunction
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import io.reactivex.Single
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.single.SingleCache
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.internal.operators.single.SingleZipArray
import org.json.JSONObject
import scheduling.Schedulers
import session2.LogoutHandler

class SensorsDataTracker(
  sensorsDataEventsAdapter: PropertyNormalizer,
  val schedulers: Schedulers,
  context: Context,
  sensorsDataUrl: String
) : AnalyticsTracker, StringListener, LogoutHandler {
  /**
   * Used only by trackEvent, to normalize property keys before sending.
   */
  val eventsAdapter: PropertyNormalizer = sensorsDataEventsAdapter

  // SDK instance, resolved once and replayed to every subscriber
  val cache: SingleCache<SensorsDataAPI>

  companion object {
    // Returns a new LinkedHashMap that keeps the order, without keys starting with "Experiment_"
    // (case-sensitive); e.g. {Experiment_a=1, b=2} becomes {b=2}.
    @JvmStatic
    fun filterExperimentProperties(properties: Map<String, Any?>) =
      properties.filterNotTo(LinkedHashMap<String, Any?>()) { it.key.startsWith("Experiment_") }
  }

  init {
    // The SDK must be started here, before the cache that looks up its instance is created or
    // subscribed.
    SensorsDataAPI.startWithConfigOptions(context, SAConfigOptions(sensorsDataUrl).apply {
      enableAutoAddChannelCallbackEvent(true)
    })
    // SingleCache subscribes upstream only for its first subscriber, so the callable runs once;
    // later subscribers get the same instance, or the same cached error if the lookup failed.
    cache = SingleCache(SingleFromCallable(SensorsInstanceCallable()).subscribeOn(schedulers.io()) as Single<SensorsDataAPI>)
  }

  @SuppressLint("CheckResult")
  override fun accept(clientId: String) {
    cache.subscribe({ ProfileGetuiClientIdAction(clientId).invoke(it) }, Functions.ERROR_CONSUMER)
  }

  @SuppressLint("CheckResult")
  override fun trackEvent(
    event: String,
    properties: Map<String, Any?>,
    flushAfterTrack: Boolean,
    isSilent: Boolean,
    extras: Map<String, Any?>?
  ) {
    // Filtering comes first, so experiment keys reach neither branch below.
    val cleanedProperties = filterExperimentProperties(properties)

    val eventInfo = SensorsDataEvent(cleanedProperties, event)
    // For push opens, keys listed in PropertyNormalizer.reservedKeys get a "$" prefix before
    // normalizing (a reserved key k becomes "$k"), and the event is sent as $AppPushClick.
    val sensorsEventData = if (event == "push_notification_opened") {
      SensorsDataEvent(
        eventsAdapter.normalizeKeys(cleanedProperties.mapKeys {
          if (it.key in PropertyNormalizer.reservedKeys) {
            "$" + it.key
          } else it.key
        }), "\$AppPushClick"
      )
    } else {
      // All other events keep their name and only have their keys normalized.
      SensorsDataEvent(eventsAdapter.normalizeKeys(cleanedProperties), event)
    }
    // 发送数据
    cache.subscribe(
      { TrackEventAction(sensorsEventData, this, flushAfterTrack).invoke(it) },
      Functions.ERROR_CONSUMER
    )
  }

  /**
   * Always null, so in CompositeAnalyticsTracker another tracker must supply the id.
   */
  suspend override fun fetchAnonymousId(): String? = null

  /**
   * No-op: experiment data is not forwarded to this SDK.
   */
  override fun updateExperiments(value: List<Any?>) {
  }

  /** Sign-out: the SDK forgets the signed-in user's login id (SdkActionFunction). */
  @SuppressLint("CheckResult")
  override fun logout() {
    cache.subscribe({ SdkActionFunction().invoke(it) }, Functions.ERROR_CONSUMER)
  }

  @SuppressLint("CheckResult")
  override fun flush() {
    // Runs once the cached instance is ready, so an early flush waits instead of being dropped.
    cache.subscribe({ tracker -> tracker.flush() }, Functions.ERROR_CONSUMER)
  }

  @SuppressLint("CheckResult")
  override fun trackScreenView(
    userId: String,
    traits: Map<String, Any?>
  ) {
    cache.subscribe({ LoginAndProfileAction(userId, traits).invoke(it) }, Functions.ERROR_CONSUMER)
  }

  /**
   * Always null, like fetchAnonymousId.
   */
  suspend override fun fetchDeviceId(): String? = null

  @SuppressLint("CheckResult")
  override fun trackAttributes(
    deviceId: String?,
    properties: Map<String, Any?>
  ) {
    // The profile payload is an Activity (the SDK's ScreenAutoTracker), which needs a Looper: it is built on the main
    // thread (on the computation scheduler its Handler failed, an error that reached the crash handler), apart from the SDK lookup.
    val jsonData = SingleFromCallable(ProfileJsonCallable(deviceId, this, properties))
      .subscribeOn(schedulers.mainThread())

    // Waits for both the SDK instance and the activity before tracking
    SingleZipArray(
      arrayOf<io.reactivex.SingleSource<*>>(cache, jsonData),
      Functions.toFunction<SensorsDataAPI, ScreenTrackedActivity, Pair<SensorsDataAPI, ScreenTrackedActivity>>(ApiActivityPairer())
    )
      .observeOn(schedulers.io())
      .subscribe({ (tracker, activity) ->
        tracker.trackViewScreen(activity.screenUrl, activity.trackProperties)
      }, Functions.ERROR_CONSUMER)
  }

  @SuppressLint("CheckResult")
  override fun setSuperProperties(properties: LinkedHashMap<String, Any?>) {
    // Super properties are sent, without their experiment keys, as the trackAppInstall payload.
    cache.subscribe({ it.trackAppInstall(JSONObject(filterExperimentProperties(properties))) }, Functions.ERROR_CONSUMER)
  }
}
