package events

interface EventTracker {
  /**
   * Shorthand for sendEvent with no extra map; passes null rather than an empty map.
   */
  fun trackEvent(eventProperties: EventProperties, isBackendRequired: Boolean, isAnonymous: Boolean) =
    sendEvent(eventProperties, isBackendRequired, isAnonymous, null)

  fun sendEvent(eventProperties: EventProperties, isBackendRequired: Boolean, isAnonymous: Boolean, map: Map<String, Any>?)
}
