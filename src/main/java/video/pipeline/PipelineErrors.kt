/*
 * Reports a failure without throwing by wrapping the message as a decode-and-compose export
 * exception and logging it.
 */
package video.pipeline

import app.media4.ErrorReporter
import com.lorretor.video.util.LocalVideoExportException

fun fail(message: String) {
  val ex = LocalVideoExportException(
      LocalVideoExportReason.DECODE_AND_COMPOSE,
      cause = IllegalStateException(message)
  )
  ErrorReporter.logException(ex)
}
