package events

interface EventTracker {
  /**
   * Shorthand for sendEvent with no extra map; passes null rather than an empty map.
   */
  fun trackEvent(eventProperties: EventProperties, isBackendRequired: Boolean, isAnonymous: Boolean) =
    sendEvent(eventProperties, isBackendRequired, isAnonymous, null)

  /** trackEvent as most callers write it; both flags default to false. */
  fun track(eventProperties: EventProperties, isBackendRequired: Boolean = false, isAnonymous: Boolean = false) =
    trackEvent(eventProperties, isBackendRequired, isAnonymous)

  fun sendEvent(eventProperties: EventProperties, isBackendRequired: Boolean, isAnonymous: Boolean, map: Map<String, Any>?)
}
