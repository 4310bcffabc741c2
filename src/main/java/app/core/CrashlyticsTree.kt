/*
 * Forwards log calls at INFO and above to Firebase Crashlytics, dropping any throwable for which
 * containsUrl is true.
 */
package app.core

import android.util.Log
import app.media4.containsUrl
import com.lorretor.common.exceptions.CaptureException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logger.ErrorLog

open class CrashlyticsTree(
        val crashlytics: FirebaseCrashlytics
) : ErrorLog.DebugLogger() {

  final override fun isLoggable(priority: Int): Boolean = priority >= Log.INFO

  final override fun log(
          priority: Int,
          tag: String?,
          message: String,
          throwable: Throwable?
  ) {
    if (throwable != null && throwable.containsUrl()) return
    crashlytics.run {
      if (throwable == null) {
        log("$priority/$tag: $message")
      } else {
        // A CaptureException is unwrapped, so its inner throwable is what gets recorded or logged.
        val wrappedThrowable = if (throwable is CaptureException) throwable.throwable else throwable
        // Only ERROR and above become recorded exceptions; a WARN with a throwable becomes a line
        // such as "5/tag: <throwable>".
        if (priority >= Log.ERROR) {
          recordException(wrappedThrowable)
        } else {
          log("$priority/$tag: $wrappedThrowable")
        }
      }
    }
  }
}
