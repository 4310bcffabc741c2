/*
 * Sends online and offline changes to a listener while a lifecycle owner is started. The listener
 * is the OfflineStateTracker passed to the constructor, held through its OfflineListener
 * interface. onStart registers one shared network callback and onStop unregisters it, so the two
 * calls must come in pairs.
 */
package com.lorretor.app.editor.analytics.offline

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class NetworkMonitorCompat(
    context: Application,
    offlineEventsCallback: OfflineStateTracker
) : DefaultLifecycleObserver {

  val offlineEventsCallback: OfflineListener = offlineEventsCallback

  private val connectivityManager: ConnectivityManager =
      context.getSystemService(ConnectivityManager::class.java)
  /**
   * A single callback instance is kept so that the object unregistered in onStop is the same one
   * registered in onStart.
   */
  private val networkCallback = NetworkCallback(this)

  override fun onStart(owner: LifecycleOwner) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      connectivityManager.registerDefaultNetworkCallback(networkCallback)
    } else {
      // registerDefaultNetworkCallback exists only from API 24 (N). Below that, the callback
      // follows any network that offers internet capability instead.
      val builder = NetworkRequest.Builder()
          .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
          .build()
      connectivityManager.registerNetworkCallback(builder, networkCallback)
    }
  }

  override fun onStop(owner: LifecycleOwner) {
    connectivityManager.unregisterNetworkCallback(networkCallback)
  }

  interface OfflineListener {
    fun onOffline()

    fun onBackOnline()
  }
}
