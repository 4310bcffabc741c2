/*
 * Dispatches on kind. Kind 0 reports a failure on a camera host trace span. Any other kind passes
 * the two stored strings and the user argument to AddToCustomAttributeArrayStep.a.
 */
package app.media

import app.telemetry.DownloadErrorType
import com.braze.BrazeUser
import com.braze.ui.actions.brazeactions.steps.AddToCustomAttributeArrayStep
import telemetry.trace.TraceSpan
import telemetry.trace.endWithError
import telemetry.trace.setExceptionMessage

internal class ErrorTraceFunction(
    private val kind: Int,
    private val target: Any,
    private val second: Any,
) : (Any?) -> Any {
  override fun invoke(p1: Any?): Any {
    when (kind) {
      0 -> {
        val obsaLinServiceImpl = target as CameraHostService
        val span = second as TraceSpan
        // The argument must be a Throwable or the cast throws; its message is attached to the span
        // before the span ends as UNKNOWN.
        var e = p1 as Throwable

        obsaLinServiceImpl.cameraTelemetry.get()
        span.setExceptionMessage(e)
        span.endWithError(DownloadErrorType.UNKNOWN)
        return Unit
      }

      else -> {
        return AddToCustomAttributeArrayStep.a(target as String, second as String, p1 as BrazeUser)
      }
    }
  }
}
