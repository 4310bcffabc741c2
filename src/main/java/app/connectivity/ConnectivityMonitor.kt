/*
 * Tracks whether the device is online as a StateFlow, starting optimistic and unsettled. Two
 * sources are merged. The first is requested reevaluations, each mapped to the provider's
 * reevaluated state, with older pending ones cancelled. The second is the provider's state flow,
 * filtered to Online only, so only a reevaluation can report offline. A reevaluation is requested
 * on construction and on every lifecycle start.
 */
package app.connectivity

import android.annotation.SuppressLint
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.connectivity.NetworkStateProvider.NetworkState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

@SuppressLint("CheckResult")
class ConnectivityMonitor(
  private val networkStateProvider: NetworkStateProvider,
  private val appScope: CoroutineScope
) : DefaultLifecycleObserver {
  /**
   * Every write from the merged flow sets hasSettled to true, so false marks only this initial
   * guess.
   */
  private val onlineStateFlow =
      MutableStateFlow(OnlineState(isOnline = true, hasSettled = false))
  val onlineState: StateFlow<OnlineState> = onlineStateFlow
  private val reevaluations =
      MutableSharedFlow<Boolean>()

  init {
    appScope.launch {
          val reevaluatedStates = reevaluations.mapLatest {
            networkStateProvider.reevaluatedState(it)
          }
          val states = networkStateProvider.state()
              .filter { it is NetworkState.Online }
          merge(reevaluatedStates, states).collectLatest {
            onlineStateFlow.value = OnlineState(isOnline = it is NetworkState.Online, hasSettled = true)
          }
        }
    reevaluate(true)
  }

  fun isOnline() = onlineStateFlow.value.isOnline

  fun reevaluate(isOnline: Boolean) {
    appScope.launch {
      reevaluations.emit(isOnline)
    }
  }

  override fun onStart(owner: LifecycleOwner) {
    reevaluate(true)
  }


  data class OnlineState(val isOnline: Boolean, val hasSettled: Boolean)
}
