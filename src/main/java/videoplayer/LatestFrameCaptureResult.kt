/*
 * Outcome of a frame capture: an optional frame URL and an optional error message.
 */
package videoplayer

data class LatestFrameCaptureResult(
  val frameUrl: String? = null,
  val errorMessage: String? = null,
)
