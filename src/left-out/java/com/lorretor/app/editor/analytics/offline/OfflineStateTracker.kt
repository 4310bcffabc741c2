/*
 * Turns network loss and recovery into paired analytics events. onOffline records the start time
 * and tracks a start event. An end event carries the elapsed seconds and is sent on reconnect
 * ("back_online") or when the lifecycle stops ("exit"). The start timestamp is the only state, and
 * clearing it after each end event stops a second end event for the same offline period.
 */
package com.lorretor.app.editor.analytics.offline

import analytics.AnalyticsTracker
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import events.OfflineEndedEventProperties
import events.OfflineStartedEventProperties
import app.clock.Clock

class OfflineStateTracker(
    private val clock: Clock,
    private val ixvifen: AnalyticsTracker
) : NetworkMonitorCompat.OfflineListener, DefaultLifecycleObserver {

  /**
   * Null means not offline. Only onOffline sets a value.
   */
  private var offlineSinceMillis: Long? = null

  override fun onOffline() {
    offlineSinceMillis = clock.currentTimeMillis()
    val event = OfflineStartedEventProperties()
    ixvifen.track(event)
  }

  override fun onBackOnline() {
    getOfflineDurationSeconds()?.let { duration ->
      val event = OfflineEndedEventProperties("back_online", duration)
      ixvifen.track(event)
    }
    offlineSinceMillis = null
  }

  fun getOfflineDurationSeconds(): Double? {
    val offlineSince = offlineSinceMillis ?: return null
    // Converting to Double before dividing keeps fractions: offline since 10_000 ms with the clock
    // now at 12_500 ms gives 2.5 seconds.
    return (clock.currentTimeMillis().toDouble() - offlineSince) / 1_000L
  }

  override fun onStart(owner: LifecycleOwner) {
    // Clear any leftover offline state from a previous background period.
    offlineSinceMillis = null
  }

  override fun onStop(owner: LifecycleOwner) {
    getOfflineDurationSeconds()?.let { duration ->
      val event = OfflineEndedEventProperties("exit", duration)
      ixvifen.track(event)
    }
    offlineSinceMillis = null
  }
}
