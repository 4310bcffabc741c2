/*
 * Keeps the given event tracker and exposes it unchanged as analytics.
 */
package app.analytics3

import events.EventTracker

class AnalyticsHolder(ixvifen: EventTracker) {
  val analytics = ixvifen
}
