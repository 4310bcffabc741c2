/*
 * Narrows CrashlyticsTree: writes without a throwable always pass, and one with a throwable passes
 * only when ThrowableFilter.shouldIgnore returns true for it with 0.
 */
package app.core

import com.google.firebase.crashlytics.FirebaseCrashlytics
import payment.launch.ThrowableFilter

class CrashlyticsFilterTree(
    firebaseCrashlytics: FirebaseCrashlytics
) : CrashlyticsTree(firebaseCrashlytics) {
  override fun write(
      priority: Int,
      throwable: Throwable?,
      message: String?,
      vararg args: Any?
  ) {
    if (throwable == null || ThrowableFilter.shouldIgnore(throwable, 0)) {
      super.write(priority, throwable, message, *args)
    }
  }
}
