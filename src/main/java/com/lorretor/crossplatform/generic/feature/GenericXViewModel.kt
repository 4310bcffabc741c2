/*
 * Drives a web-content screen by publishing the loading-overlay flag as a StateFlow and one-off
 * commands (exit, reload, load URL, snackbar) as a SharedFlow for the screen to collect.
 * onReadyToLoad builds the page URL and emits LoadUrl. onPageLoaded hides the overlay and
 * dismisses any snackbar. onWebViewLoadTimeout offers a reload snackbar whose action runs
 * onReloadRequested, which restores the overlay and emits Reload.
 */
package com.lorretor.crossplatform.generic.feature

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.media4.ErrorReporter
import app.partnership.PartnershipState
import reload.ReloadParams
import app.snackbar.SnackbarRequest
import app.webbridge.appendUriParts
import app.webx.ReloadSnackbarFactory
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class GenericXViewModel(
  private val urlProvider: WebUrlHolder,
  private val timeoutSnackbar: ReloadSnackbarFactory,
  private val crossplatformConfig: PartnershipState,
) : ViewModel() {
  data class UiState(
    /**
     * If true, the loading overlay is shown.
     */
    val showLoadingOverlay: Boolean = false,
  )

  sealed class Event {
    data object Exit : Event()
    data class Reload(val reloadParams: ReloadParams) : Event()
    data class LoadUrl(val url: String) : Event()
    data class SnackbarEvent(val snackbar: SnackbarRequest) : Event()
  }

  /**
   * With no replay or buffer, an event emitted while nothing is collecting is dropped, and emit
   * suspends until every current collector takes it.
   */
  private val _events = MutableSharedFlow<Event>()

  private val _state = MutableStateFlow(UiState(showLoadingOverlay = shouldShowLoadingOverlay()))

  val state: StateFlow<UiState> = _state

  val events: SharedFlow<Event> = _events

  /**
   * True only when both partnership flags are off; for example, flag on and environment flag off
   * gives false.
   */
  private fun shouldShowLoadingOverlay(): Boolean =
    !crossplatformConfig.isFlagEnabled && !crossplatformConfig.isEnvironmentFlagEnabled

  fun onReadyToLoad(launchContext: GenericXLaunchContext?) {
    // A null context is logged and ignored, with no state change and no event.
    if (launchContext == null) {
      ErrorReporter.logException(RuntimeException("Missing launch context"))
      return
    }
    viewModelScope.launch {
      _state.emit(UiState(shouldShowLoadingOverlay()))
      val url =
        when (launchContext) {
          is GenericXLaunchContext.Path -> {
            // Takes the first destructured component of the Path case as the path appended to the
            // base URI.
            val (navigationPath) = launchContext
            urlProvider.webUrlUtils
              .appendCommonParams(urlProvider.webUrlUtils.buildUri().appendUriParts(navigationPath))
              .build()
              .toString()
          }
        }
      _events.emit(Event.LoadUrl(url))
    }
  }

  fun onPageLoaded() {
    viewModelScope.launch {
      _state.emit(UiState(showLoadingOverlay = false))
      _events.emit(Event.SnackbarEvent(SnackbarRequest.DismissEvent))
    }
  }

  fun onReloadRequested(reloadParams: ReloadParams) {
    viewModelScope.launch {
      _state.emit(UiState(shouldShowLoadingOverlay()))
      _events.emit(Event.Reload(reloadParams))
    }
  }

  /**
   * Leaves the overlay state unchanged and only offers the reload snackbar.
   */
  fun onWebViewLoadTimeout() {
    viewModelScope.launch {
      // The snackbar's reload action reloads the page and resets the overlay.
      val reloadSnackbar = timeoutSnackbar.createReloadSnackbar { onReloadRequested(ReloadParams()) }
      _events.emit(Event.SnackbarEvent(reloadSnackbar))
    }
  }

  fun onExitRequested() {
    viewModelScope.launch {
      _events.emit(Event.Exit)
    }
  }
}
