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
import gv.g1_2
import gv.h1_2
import timing.Clock

/**
 * Uses network connectivity to determine and track offline sessions.
 */
class OfflineSessionTracker(
  context: Context,
  private val clock: Clock,
  private val ixvifen: Analytics,
) : NetworkStateObserver.Listener, DefaultLifecycleObserver, OnlineStateProvider {

  private var startTimeMillis: Long? = null
  private val isOnline: g1_2 = run {
    val connectivityManager: ConnectivityManager =
      context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = connectivityManager.getNetworkCapabilities(
      connectivityManager.activeNetwork
    )
    h1_2.a(
      activeNetwork?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
    )
  }

  fun elapsedSeconds(): Double? {
    return startTimeMillis?.let {
      (clock.currentTimeMillis().toDouble() - it) / 1000
    }
  }

  override fun onStart(owner: LifecycleOwner) {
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
    isOnline.f(null, false)
    ixvifen.track(OfflineSessionStartedEventProperties("native"))
  }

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
    isOnline.f(null, true)
  }

  override fun isOnline(): Boolean = isOnline.value as Boolean

  override fun getOnlineStateFlow(): g1_2 = isOnline
}
