package app.performance

/**
 * What the app knows about how the current screen was reached, for performance traces: whether the start was warm
 * (not the first launch) and whether a deep link's data was already present when the start was launched.
 */
class PerformanceContext {
  @Volatile
  var warmStart: Boolean = false

  @Volatile
  var prelaunchI: Boolean = false
}
