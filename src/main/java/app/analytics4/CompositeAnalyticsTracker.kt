/*
 * Fans every AnalyticsTracker call out to a set of trackers, one after another in the set's
 * iteration order. Void methods call each tracker, and the id lookups stop at the first tracker
 * that returns a non-null value.
 */
package app.analytics4

import analytics.AnalyticsTracker

class CompositeAnalyticsTracker(analyticsTrackers: MutableSet<AnalyticsTracker>) :
  AnalyticsTracker, StringListener {

  /**
   * This is the same set object the caller passed in, so trackers added to or removed from that
   * set later are seen here.
   */
  val trackers: MutableSet<AnalyticsTracker> = analyticsTrackers

  override fun trackEvent(
    event: String,
    properties: Map<String, Any?>,
    flushAfterTrack: Boolean,
    isSilent: Boolean,
    extras: Map<String, Any?>?
  ) {
    // An exception from one tracker propagates out of the loop, and the trackers after it are not
    // called.
    for (tracker in this.trackers) {
      tracker.trackEvent(event, properties, flushAfterTrack, isSilent, extras)
    }
  }

  override fun updateExperiments(value: List<Any?>) {
    for (tracker in trackers) {
      tracker.updateExperiments(value)
    }
  }

  /**
   * Returns the first non-null id, and later trackers are not asked; an empty set or all-null
   * answers yield null.
   */
  override suspend fun fetchAnonymousId(): String? {
    for (tracker in trackers) {
      tracker.fetchAnonymousId()?.let { return@fetchAnonymousId it }
    }
    return null
  }

  override fun trackScreenView(
    userId: String,
    traits: Map<String, Any?>
  ) {
    for (tracker in trackers) {
      tracker.trackScreenView(userId, traits)
    }
  }

  /**
   * Same first-non-null rule as fetchAnonymousId: SensorsDataTracker always returns null here, so
   * it never supplies the id.
   */
  override suspend fun fetchDeviceId(): String? {
    for (tracker in trackers) {
      tracker.fetchDeviceId()?.let { return@fetchDeviceId it }
    }
    return null
  }

  override fun trackAttributes(
    deviceId: String?,
    properties: Map<String, Any?>
  ) {
    for (tracker in trackers) {
      tracker.trackAttributes(deviceId, properties)
    }
  }

  override fun setSuperProperties(properties: LinkedHashMap<String, Any?>) {
    for (tracker in trackers) {
      tracker.setSuperProperties(properties)
    }
  }

  override fun flush() {
    for (tracker in trackers) {
      tracker.flush()
    }
  }

  override fun setConsentedCategories(categories: List<Int>) {
    for (tracker in trackers) {
      tracker.setConsentedCategories(categories)
    }
  }

  override fun accept(clientId: String) {
    // 将clientId传递给支持它的追踪器
    for (tracker in trackers) {
      // Trackers that do not implement StringListener are skipped without error.
      if (tracker is StringListener) {
        tracker.accept(clientId)
      }
    }
  }
}
