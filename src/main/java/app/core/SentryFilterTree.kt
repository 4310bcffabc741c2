package app.core

import payment.launch.ThrowableFilter

class SentryFilterTree : SentryTree() {
  override fun write(priority: Int, t: Throwable?, message: String?, vararg args: Any?) {
    // Throwables rejected by the filter are dropped.
    if (t == null || ThrowableFilter.shouldIgnore(t, 0)) {
      super.write(priority, t, message, *args)
    }
  }
}
