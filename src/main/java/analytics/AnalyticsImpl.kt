/*
 * Fronts a tracker and a properties builder that are fetched through providers. Most public calls
 * return at once by launching work in the supplied scope, while the suspending getters run on the
 * io dispatcher. The id stored by setAnonymousId sits in an atomic reference and is stamped onto
 * every property map built here. sendEvent merges the event's fields into the common properties,
 * hands them to the tracker, and then republishes the event on the shared flow that events()
 * returns.
 */
package analytics

import app.logging.TagLogTree
import app.provider.PropertiesProvider
import dispatchers.DispatchersProvider
import events.EventProperties
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Provider

class AnalyticsImpl(
  private val analyticsTracker: Provider<AnalyticsTracker>,
  private val _propertiesProvider: Provider<CommonPropertiesBuilder>,
  private val _installReferrerProvider: Provider<PropertiesProvider>,
  private val dispatchers: DispatchersProvider,
  private val scope: CoroutineScope
) : Analytics, AnalyticsEvents {

  /**
   * Written only by setAnonymousId and read when properties are built. It is null until set and
   * after being cleared.
   */
  private val userId = AtomicReference<String?>(null)
  /**
   * The flow has no replay and no buffer: emit suspends until each subscriber takes the event, and
   * events sent with no subscriber are lost.
   */
  private val eventFlow =
    MutableSharedFlow<AnalyticsEvents.EventInfo>()

  override suspend fun deviceId(): String? = withContext(dispatchers.io()) {
    analyticsTracker.get().fetchDeviceId()
  }

  /**
   * The argument goes to trackAttributes next to attributes built from the current id. It never
   * changes userId.
   */
  override fun setUserId(screenName: String?) {
    scope.launch {
      val userAttributes = fetchUserAttributes()
      analyticsTracker.get().trackAttributes(screenName, userAttributes)
    }
  }

  override fun events(): MutableSharedFlow<AnalyticsEvents.EventInfo> = eventFlow

  override fun sendEvent(
    eventProperties: EventProperties,
    highPriority: Boolean,
    important: Boolean,
    extraProperties: Map<String, Any>?
  ) {
    scope.launch {
      // The id is read when the coroutine runs, not when sendEvent was called.
      val properties = getProperties().buildProperties(
        userId = userId.get(),
        additionalProperties = eventProperties.toMap()
      )

      log.logDebug("track() called with: event = ${eventProperties.eventType}")

      analyticsTracker.get().trackEvent(
        eventProperties.eventType,
        properties,
        isGold = highPriority,
        important = important,
        extraProperties = extraProperties,
      )

      val info = AnalyticsEvents.EventInfo(
        eventName = eventProperties.eventType,
        importantProperties = eventProperties.toMap(),
        eventProperties = properties,
        highPriority = highPriority
      )
      // The emit comes after tracking, so collectors only see events already handed to the
      // tracker. importantProperties holds just the event's own fields, and eventProperties holds
      // the merged map.
      eventFlow.emit(info)
    }
  }

  override fun setAnonymousId(id: String?) {
    // The id is stored before the launch, so properties built by later sendEvent coroutines pick
    // up the new id.
    userId.set(id)
    scope.launch {
      val tracker = analyticsTracker.get()
      // A null id clears the stored id and only flushes the tracker, and no screen view is sent.
      if (id == null) {
        tracker.flush()
        return@launch
      }

      val builder = getProperties()
      // Both values come from the primary locale: en-US gives locale "en-US" and country_code
      // "US".
      val extras = mapOf(
        "locale" to builder.language.getPrimaryLocale().toLanguageTag(),
        "country_code" to builder.language.getPrimaryLocale().country,
      )
      tracker.trackScreenView(id, extras)
    }
  }

  override suspend fun anonymousId(): String? = withContext(dispatchers.io()) {
    analyticsTracker.get().fetchAnonymousId()
  }

  private suspend fun getProperties(): CommonPropertiesBuilder =
    withContext(dispatchers.io()) {
      _propertiesProvider.get()
    }

  private suspend fun fetchInstallReferrer(): PropertiesProvider =
    withContext(dispatchers.io()) {
      _installReferrerProvider.get()
    }

  private suspend fun fetchUserAttributes(): Map<String, Any?> {
    val propertiesBuilder = getProperties()
    return propertiesBuilder.buildProperties(userId = userId.get(), additionalProperties = emptyMap())
  }

  override fun trackAppInstall() {
    scope.launch {
      val userAttributes: Map<String, Any?> = fetchUserAttributes()
      // Any referrer failure gives an empty map, so the super properties are still set from the
      // user attributes alone.
      val installReferrerProperties: Map<String, Any?> = runCatching {
        fetchInstallReferrer().getProperties()
      }.getOrElse { emptyMap() }

      // With +, referrer keys win over user attributes with the same name, and the LinkedHashMap
      // keeps the merged insertion order.
      analyticsTracker.get()
        .setSuperProperties(LinkedHashMap(userAttributes + installReferrerProperties))
    }
  }

  companion object {
    private val log = app.logging.TagLogTree(Analytics::class.java.simpleName)
  }
}
