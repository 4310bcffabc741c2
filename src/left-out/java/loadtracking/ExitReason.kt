package loadtracking

/**
 * Why a page load ended with the screen going away before a result (LoadResult.SystemExit); its
 * value is the result's detail. Written from its callers (not in the tree): they name UNKNOWN alone.
 */
enum class ExitReason(val value: String) {
  UNKNOWN("unknown"),
}
