/*
 * Ends a trace span from a captcha outcome. A non-null result marks the span OK. Otherwise the
 * error message, when there is one, is attached as the exception attribute, and the span ends with
 * an unknown download error.
 */
package app.captcha

import app.telemetry.DownloadErrorType
import com.lorretor.editor.captcha.feature.CaptchaManager
import telemetry.trace.SpanStatus
import telemetry.trace.TraceSpan
import telemetry.trace.endWithError

class CaptchaResultHandler(
  val analytics: TraceSpan
) : Function2<CaptchaManager.Result?, Throwable?, Unit> {

  override fun invoke(result: CaptchaManager.Result?, error: Throwable?) {
    if (result != null) {
      analytics.setStatus(SpanStatus.OK)
      analytics.end(null)
    } else {
      if (error != null) {
        val msg = error.message
        if (msg != null) {
          analytics.setAttribute("exception", msg)
        }
      }
      endWithError(analytics, DownloadErrorType.UNKNOWN)
    }
  }
}
