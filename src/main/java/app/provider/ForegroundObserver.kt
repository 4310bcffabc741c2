package app.provider

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Lifecycle observer whose [foreground] flag is cleared when the observed owner stops.
 */
class ForegroundObserver : DefaultLifecycleObserver {
  /**
   * Starts false, and onStop resets it to false; nothing shown here ever sets it to true.
   */
  var foreground: Boolean = false

  override fun onStop(owner: LifecycleOwner) {
    foreground = false
  }
}
