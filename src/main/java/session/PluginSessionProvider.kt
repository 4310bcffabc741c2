package session

import com.lorretor.analytics.tracking.TrackingLocation

/**
 * The session of the web screen a bridge plugin serves (written from its caller, AnalyticsServicePlugin): its
 * [PluginSession.crossplatformSession] is the screen's tracking location, the "location" of the page's events; null
 * while no screen is known.
 */
fun interface PluginSessionProvider {
  fun get(): PluginSession?

  class PluginSession(val crossplatformSession: TrackingLocation)
}
