package analytics

/**
 * One analytics backend (Segment for Ixvifen, SensorsData, ...); CompositeAnalyticsTracker fans
 * the calls out to every tracker of the set. Written from its callers (AnalyticsImpl,
 * CompositeAnalyticsTracker) and implementations (not in the tree).
 */
interface AnalyticsTracker {
  fun trackEvent(
    event: String,
    properties: Map<String, Any?>,
    isGold: Boolean,
    important: Boolean,
    extraProperties: Map<String, Any?>?
  )

  fun updateExperiments(value: List<Any?>)

  /** Null when this tracker has no anonymous id. */
  suspend fun fetchAnonymousId(): String?

  /** Identifies the signed-in user with the given traits. */
  fun trackScreenView(userId: String, traits: Map<String, Any?>)

  /** Null when this tracker has no device id. */
  suspend fun fetchDeviceId(): String?

  fun trackAttributes(deviceId: String?, properties: Map<String, Any?>)

  fun setSuperProperties(properties: LinkedHashMap<String, Any?>)

  fun flush()

  /** The category codes the user consented to; a tracker with no consent categories ignores them. */
  fun setConsentedCategories(categories: List<Int>) {}
}
