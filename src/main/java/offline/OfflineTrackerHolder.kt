/*
 * Holds a single OfflineSessionTracker reference for callers that share it.
 */
package offline

class OfflineTrackerHolder(
  val tracker: OfflineSessionTracker
)
