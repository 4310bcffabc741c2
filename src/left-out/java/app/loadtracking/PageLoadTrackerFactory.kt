/*
 * Builds a PageLoadTracker that takes its start time from the given provider.
 */
package app.loadtracking

interface PageLoadTrackerFactory {
  fun create(startTimeProvider: () -> Long): PageLoadTracker
}
