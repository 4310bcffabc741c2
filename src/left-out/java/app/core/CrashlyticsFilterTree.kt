package app.core

import oo.FirebaseCrashlytics
import payment.launch.ThrowableFilter

class CrashlyticsFilterTree(
    firebaseCrashlytics: FirebaseCrashlytics
) : CrashlyticsTree(firebaseCrashlytics) {
  override fun h(
      priority: Int,
      throwable: Throwable?,
      message: String?,
      vararg args: Any?
  ) {
    // A throwable is forwarded only when shouldIgnore returns true. Messages without a throwable
    // always pass.
    if (throwable == null || ThrowableFilter.shouldIgnore(throwable, 0)) {
      super.h(priority, throwable, message, *args)
    }
  }
}
