/*
 * Turns screen callbacks into an overlay flag in uiState and one-shot commands on events. Load and
 * reload each reset uiState first, then emit from viewModelScope. The shared flow keeps no replay,
 * so a command emitted while nothing collects events is dropped.
 */
package com.lorretor.crossplatform.checkout.feature

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.partnership.PartnershipState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import reload.ReloadParams
import app.snackbar.SnackbarRequest
import app.webbridge.appendUriParts
import app.webx.ReloadSnackbarFactory

class CheckoutXViewModel(
  private val urlProvider: CheckoutWebUrls,
  internal val timeoutSnackbar: ReloadSnackbarFactory,
  private val crossplatformConfig: PartnershipState,
) : ViewModel() {

  /**
   * Internal so the extension handlers can emit Exit, snackbar and reload events onto it.
   */
  internal val eventsFlow = MutableSharedFlow<Event>()
  private val uiStateFlow = MutableStateFlow(
    UiState(
      showLoadingOverlay = shouldShowLoadingOverlay(),
    ),
  )
  val events: SharedFlow<Event> = eventsFlow

  val uiState: StateFlow<UiState> = uiStateFlow

  // The loading overlay is shown only while neither config flag is enabled.
  private fun shouldShowLoadingOverlay() =
    !crossplatformConfig.isFlagEnabled && !crossplatformConfig.isEnvironmentFlagEnabled

  fun onReadyToLoad(
    arguments: CheckoutXArguments,
  ) {
    // Recomputed on every load, so a flag change since construction takes effect; with
    // isFlagEnabled true, the overlay becomes false.
    uiStateFlow.value = UiState(showLoadingOverlay = shouldShowLoadingOverlay())

    viewModelScope.launch {
      val urlUtils = urlProvider.webUrlUtils
      val url = when (arguments) {
        is CheckoutXArguments.Path -> urlUtils.appendCommonParams(urlUtils.buildUri().appendUriParts(arguments.path)).build()
      }
      eventsFlow.emit(Event.LoadUrl(url.toString()))
    }
  }

  fun onReloadRequested(reloadParams: ReloadParams) {
    uiStateFlow.value = UiState(showLoadingOverlay = shouldShowLoadingOverlay())

    viewModelScope.launch {
      eventsFlow.emit(Event.Reload(reloadParams))
    }
  }

  data class UiState(
    val showLoadingOverlay: Boolean = false,
  )

  sealed class Event {
    data object Exit : Event()
    data class LoadUrl(val url: String) : Event()
    data class Reload(val reloadParams: ReloadParams) : Event()
    data class SnackbarEvent(val snackbar: SnackbarRequest) : Event()
  }
}
