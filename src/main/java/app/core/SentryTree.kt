/*
 * Routes log calls at INFO and above to Sentry. Throwables for which containsUrl is true are
 * dropped; a CaptureException at ERROR and above goes to Sentry.withScope through
 * SentryScopeCallback, and below ERROR becomes an error-type breadcrumb. A message with no
 * throwable becomes a breadcrumb at the mapped level.
 */
package app.core

import android.util.Log
import app.media4.containsUrl
import com.lorretor.common.exceptions.CaptureException
import logger.ErrorLog
import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryLevel

open class SentryTree : ErrorLog.DebugLogger() {

  // Only log info and above to Sentry.
  final override fun isLoggable(priority: Int): Boolean = priority >= Log.INFO

  final override fun log(
      priority: Int,
      tag: String?,
      message: String,
      throwable: Throwable?
  ) {
    if (throwable != null && throwable.containsUrl()) return

    if (throwable is CaptureException) {
      val wrappedThrowable = throwable.throwable
      if (priority >= Log.ERROR) {
        Sentry.withScope(SentryScopeCallback(this, priority, wrappedThrowable))
      } else {
        val event = Breadcrumb(wrappedThrowable.toString()).apply {
          type = "error"
          level = priority.toSentryLevel()
        }
        Sentry.addBreadcrumb(event)
      }
    } else if (throwable == null) {
      val event = Breadcrumb(message).apply {
        level = priority.toSentryLevel()
      }
      Sentry.addBreadcrumb(event)
    }
  }

  companion object {
    @JvmStatic
    @Suppress("MagicNumber")
    fun Int.toSentryLevel(): SentryLevel =
      when (this) {
        Log.DEBUG /* 3 */ -> SentryLevel.DEBUG
        Log.ERROR /* 6 */ -> SentryLevel.ERROR
        Log.INFO /* 4 */ -> SentryLevel.INFO
        Log.WARN /* 5 */ -> SentryLevel.WARNING
        else -> SentryLevel.DEBUG
      }
  }
}
