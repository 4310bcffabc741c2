/*
 * Tracks offline sessions from connectivity events and exposes the current online state. A lost
 * connection records a start time and sends a started event. The session ends when the connection
 * returns or the lifecycle stops, sending an ended event with the elapsed seconds. startTimeMillis
 * alone marks an open session, and clearing it after each end prevents a second ended event for
 * the same session.
 */
package offline

import analytics.Analytics
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.telemetry.OnlineStateProvider
import com.lorretor.analytics.protos.events.offline.OfflineSessionEventAnalyticsProto.OfflineSessionEndedEventProperties
import com.lorretor.analytics.protos.events.offline.OfflineSessionEventAnalyticsProto.OfflineSessionStartedEventProperties
import app.clock.Clock
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Uses network connectivity to determine and track offline sessions.
 */
class OfflineSessionTracker(
  context: Context,
  private val clock: Clock,
  private val ixvifen: Analytics,
) : NetworkStateObserver.Listener, DefaultLifecycleObserver, OnlineStateProvider {

  /**
   * Null means no offline session is open.
   */
  private var startTimeMillis: Long? = null
  private val isOnline: MutableStateFlow<Boolean> = run {
    val connectivityManager: ConnectivityManager =
      context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = connectivityManager.getNetworkCapabilities(
      connectivityManager.activeNetwork
    )
    // False when there is no active network or no capabilities are reported for it.
    MutableStateFlow(
      activeNetwork?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
    )
  }

  /**
   * A start at 10000 ms with the clock at 12500 ms gives 2.5; the result is null when no session
   * is open.
   */
  fun elapsedSeconds(): Double? {
    return startTimeMillis?.let {
      (clock.currentTimeMillis().toDouble() - it) / 1000
    }
  }

  override fun onStart(owner: LifecycleOwner) {
    // Drops any start time left from before this start, so no later ended event counts time across
    // it.
    startTimeMillis = null
  }

  override fun onStop(owner: LifecycleOwner) {
    elapsedSeconds()?.let {
      ixvifen.track(
        OfflineSessionEndedEventProperties(
          "native",
          "exit",
          it
        )
      )
    }
    startTimeMillis = null
  }

  override fun onConnectionLost() {
    startTimeMillis = clock.currentTimeMillis()
    isOnline.value = false
    ixvifen.track(OfflineSessionStartedEventProperties("native"))
  }

  /**
   * Ends an open session with the reason back_online, then marks the state online even if no
   * session was open.
   */
  override fun onConnectionAvailable() {
    elapsedSeconds()?.let {
      ixvifen.track(
        OfflineSessionEndedEventProperties(
          "native",
          "back_online",
          it
        )
      )
    }
    startTimeMillis = null
    isOnline.value = true
  }

  override fun isOnline(): Boolean = isOnline.value

  override fun getOnlineStateFlow(): MutableStateFlow<Boolean> = isOnline
}
