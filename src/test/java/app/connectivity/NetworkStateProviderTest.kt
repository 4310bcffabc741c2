/*
 * Runs NetworkStateProviderImpl against Robolectric's ConnectivityManager shadow. capabilities
 * sets what the active network offers, and the tests then read the state directly or through
 * ConnectivityMonitor's online flow.
 */
package app.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.RuntimeEnvironment
import app.connectivity.NetworkStateProvider.NetworkState
import dispatchers.DispatchersProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NetworkStateProviderTest {

  private val cm = RuntimeEnvironment.getApplication()
      .getSystemService(ConnectivityManager::class.java)!!
  /**
   * Main work runs unconfined, inline on the caller's thread, so the tests need no main looper.
   */
  private val dispatchers = object : DispatchersProvider {
    override fun io() = Dispatchers.IO
    override fun main() = Dispatchers.Unconfined
  }

  /**
   * Replaces the active network's capabilities with a fresh shadow instance that carries the given
   * ones.
   */
  private fun capabilities(vararg caps: Int) {
    val nc = ShadowNetworkCapabilities.newInstance()
    caps.forEach { shadowOf(nc).addCapability(it) }
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, nc)
  }

  @Test
  fun monitorSettlesOnlineWhenTheActiveNetworkHasInternet() = runBlocking {
    capabilities(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
    val scope = CoroutineScope(Dispatchers.Default)
    val monitor = ConnectivityMonitor(NetworkStateProviderImpl(cm, dispatchers), scope)
    // The flow can emit unsettled states first, so the test waits up to 30 s for the first settled
    // one.
    val state = withTimeout(30_000) { monitor.onlineState.first { it.hasSettled } }
    assertTrue(state.isOnline)
    // Cancelling the scope stops the monitor's work once the test is done.
    scope.cancel()
  }

  @Test
  fun networkWithoutInternetOrNoNetworkIsOffline() = runBlocking {
    val provider = NetworkStateProviderImpl(cm, dispatchers)
    capabilities() // the defaults alone: not restricted, but no internet
    assertEquals(NetworkState.Offline, provider.reevaluatedState(false))
    capabilities(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
    assertEquals(NetworkState.Online, provider.reevaluatedState(true))
    // With no default network active and no active network info, the provider reports Offline even
    // though the capabilities still include internet.
    shadowOf(cm).setDefaultNetworkActive(false)
    shadowOf(cm).setActiveNetworkInfo(null)
    assertEquals(NetworkState.Offline, provider.currentNetworkState())
  }
}
