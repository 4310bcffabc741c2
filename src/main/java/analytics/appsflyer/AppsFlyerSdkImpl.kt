/*
 * Wraps the AppsFlyer library. init registers the deep-link and conversion listeners and the key;
 * start turns tracking on and persists an initialized flag, and stop turns it off. The flag gates
 * logEvent and stop, and logged events also wait until completeTracking runs. A deep-link intent
 * that arrives before start is held and then replayed by start.
 */
package analytics.appsflyer

import android.app.Application
import android.content.Intent

import com.appsflyer.AppsFlyerLib

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

import app.logging.TagLogTree

import java.util.HashMap

import attribution.ConversionListener
import attribution.DeepLinkListener

import io.reactivex.subjects.CompletableSubject

class AppsFlyerSdkImpl(
  private val application: Application,
  private val preferences: AppsFlyerPreferences,
  private val listener: DeepLinkListener,
  private val conversionListener: ConversionListener,
  private val oneLinkDomain: String?,
  private val outOfStoreSource: String?,
) : AppsFlyerSdk {
  private val appsFlyerLib: AppsFlyerLib = AppsFlyerLib.getInstance()
  private var started: Boolean = false
  private var pendingIntent: Intent? = null
  /**
   * Completes once, in completeTracking; subscribers added after that run at once, so it works as
   * a gate that releases held events.
   */
  private val completionSubject = CompletableSubject.create()

  /**
   * Listeners and domain are set before init so the library has them from its first run; returns
   * this for chaining.
   */
  override fun init(key: String): AppsFlyerSdkImpl {
    appsFlyerLib.setOneLinkCustomDomain(*arrayOf(oneLinkDomain))
    appsFlyerLib.subscribeForDeepLink(listener)
    outOfStoreSource?.let(appsFlyerLib::setOutOfStore)
    appsFlyerLib.registerConversionListener(application, conversionListener)
    appsFlyerLib.init(key, null, application)

    return this
  }

  override fun logEvent(eventName: String, properties: Map<String, Any>) {
    // Events sent before the first start are dropped, not queued; after it, each call adds one
    // subscription that logs when tracking completes.
    if (preferences.isInitialized()) {
      // Events are only sent once tracking has been completed.
      completionSubject.subscribe {
        appsFlyerLib.logEvent(
          application,
          eventName,
          properties,
        )
      }
    }
  }

  override fun getAppsFlyerUid(): String? =
    appsFlyerLib.getAppsFlyerUID(application)

  override suspend fun collectConversionData(): Any? =
    conversionListener.flow.filterNotNull().first()

  /**
   * Both branches await the first non-null deep-link value, and a value left over from an earlier
   * link returns at once unless clearDeepLinkListener ran. Before start, the intent is also stored
   * for start to replay.
   */
  override suspend fun handleDeepLink(
    intent: Intent,
  ) = if (started) {
    listener.flow.filterNotNull().first()
  } else {
    pendingIntent = intent
    listener.flow.filterNotNull().first()
  }

  override fun clearConversionListener() {
    conversionListener.flow.value = null
  }

  override fun clearDeepLinkListener() {
    listener.flow.value = null
  }

  override fun setCustomerUserId(id: String) {
    appsFlyerLib.setCustomerUserId(id)
  }

  override fun setAdditionalData(values: HashMap<String, Any>) {
    appsFlyerLib.setAdditionalData(values)
  }

  override fun completeTracking() {
    completionSubject.onComplete()
  }

  override fun start() {
    logger.info("start tracking")
    val appsFlyerPreferences = preferences
    val initialized = appsFlyerPreferences.isInitialized()
    val preferencesPreferenceProvider =
      appsFlyerPreferences.appsFlyerPreferencesProvider

    if (initialized) {
      // On a later start, the library is un-stopped first, undoing a stop(true) from stop().
      appsFlyerLib.stop(false, application)
    }

    appsFlyerLib.start(application)
    started = true

    // Replays a deep link held by handleDeepLink once, then drops it.
    pendingIntent?.let {
      appsFlyerLib.performOnDeepLinking(it, application)
      pendingIntent = null
    }

    with(preferencesPreferenceProvider.getPreferences(default_user_id)) {
      edit()
        .putBoolean(appsflyer_initialized, true)
        .apply()
      // A stored uninstall token is sent to AppsFlyer and then removed from preferences.
      getString(uninstall_token, null).let { token ->
        token?.let {
          if (appsFlyerPreferences.isInitialized()) {
            appsFlyerLib.updateServerUninstallToken(application, token)
            edit()
              .putString(uninstall_token, null)
              .apply()
          } else {
            edit()
              .putString(uninstall_token, token)
              .apply()
          }
        }
      }
    }
  }

  override fun stop() {
    // Before the first start this does nothing, and started is left unchanged.
    if (preferences.isInitialized()) {
      appsFlyerLib.stop(true, application)
      started = false
    }
  }

  private companion object {
    private val logger = TagLogTree(AppsFlyerSdkImpl::class.java.simpleName)
    private const val uninstall_token = "uninstall_token"
    private const val appsflyer_initialized = "appsflyer_initialized"
    private const val default_user_id = "default"
  }
}
