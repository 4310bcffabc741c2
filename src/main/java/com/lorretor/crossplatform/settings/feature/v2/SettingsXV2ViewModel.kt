/*
 * Drives a web-based settings screen: it picks the URL to load from a launch context, tracks
 * whether a loading overlay is shown, and sends one-off commands (load, reload, snackbar, exit) to
 * the view. Overlay state lives in a StateFlow of UiState, while commands go through a SharedFlow
 * of ViewEvent. The usual order is onReadyToLoad, then onPageLoaded or onWebViewLoadTimeout, with
 * onReloadRequested showing the overlay again.
 */
package com.lorretor.crossplatform.settings.feature.v2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.partnership.PartnershipState
import reload.ReloadParams
import app.snackbar.SnackbarRequest
import app.webbridge.appendUriParts
import app.webx.ReloadSnackbarFactory
import app.weburl.WebUrlUtilsHolder
import com.lorretor.crossplatform.settings.feature.SettingsXLaunchContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SettingsXV2ViewModel(
    private val urlProvider: WebUrlUtilsHolder,
    private val timeoutSnackbar: ReloadSnackbarFactory,
    private val crossplatformConfig: PartnershipState,
) : ViewModel() {

  sealed class ViewEvent {
    data object ShowOnboarding : ViewEvent()
    data class SnackbarEvent(val snackbar: SnackbarRequest) : ViewEvent()

    data object Exit : ViewEvent()
    data class LoadUrl(val url: String) : ViewEvent()
    data class Reload(val reloadParams: ReloadParams) : ViewEvent()
    class Empty : ViewEvent()
  }

  data class UiState(val showLoadingOverlay: Boolean = false)

  /**
   * Created with no replay or buffer, so an event emitted while no collector is subscribed is
   * dropped, and emit suspends until current collectors take it.
   */
  private val _events = MutableSharedFlow<ViewEvent>()
  private val _uiState = MutableStateFlow(
      UiState(
          showLoadingOverlay = shouldShowLoadingOverlay()
      )
  )
  val uiState: StateFlow<UiState> = _uiState
  val events: SharedFlow<ViewEvent> = _events

  /**
   * The overlay shows only when both flags are off; if either isFlagEnabled or
   * isEnvironmentFlagEnabled is true, this returns false.
   */
  fun shouldShowLoadingOverlay(): Boolean =
      !crossplatformConfig.isFlagEnabled && !crossplatformConfig.isEnvironmentFlagEnabled

  fun onExitRequested() {
    viewModelScope.launch {
      _events.emit(ViewEvent.Exit)
    }
  }

  internal fun onReadyToLoad(launchContext: SettingsXLaunchContext) {
    viewModelScope.launch {
      // Re-evaluates the overlay before each load, because onPageLoaded may already have set it to
      // false.
      _uiState.emit(
          UiState(
              showLoadingOverlay = shouldShowLoadingOverlay()
          )
      )
      val builder = urlProvider.webUrlUtils.buildUri("settings")

      // Each named context adds one path segment to the settings builder; Root loads the settings
      // page itself.
      val preloadUriBuilder = when (launchContext) {
        SettingsXLaunchContext.Root -> builder
        SettingsXLaunchContext.Account -> builder.appendPath("your-account")
        SettingsXLaunchContext.Email -> builder.appendPath("email-preferences")
        SettingsXLaunchContext.BillingAndTeams -> builder.appendPath("billing-and-teams")
        SettingsXLaunchContext.PrintOrders -> builder.appendPath("print-orders")
        SettingsXLaunchContext.PublicProfile -> builder.appendPath("public-profile")
        // Arbitrary paths start from the base URL, not from the settings page
        is SettingsXLaunchContext.Path -> urlProvider.webUrlUtils.buildUri().appendUriParts(launchContext.path)
      }
      // Common params are added after the path is chosen, so every context, including Path, gets
      // them.
      _events.emit(
          ViewEvent.LoadUrl(
              urlProvider.webUrlUtils.appendCommonParams(preloadUriBuilder).build().toString()
          )
      )
    }
  }

  fun onPageLoaded() {
    viewModelScope.launch {
      // Hides the overlay whatever the flags say and dismisses any snackbar, such as the timeout
      // one.
      _uiState.emit(UiState(showLoadingOverlay = false))
      _events.emit(ViewEvent.SnackbarEvent(SnackbarRequest.DismissEvent))
    }
  }

  fun onWebViewLoadTimeout() {
    viewModelScope.launch {
      // The snackbar's reload action reloads the page.
      val snackbar = timeoutSnackbar.createReloadSnackbar { onReloadRequested(ReloadParams()) }
      _events.emit(ViewEvent.SnackbarEvent(snackbar))
    }
  }

  fun onReloadRequested(reloadParams: ReloadParams) {
    viewModelScope.launch {
      // Applies the same flag rule as the first load, so a reload shows the overlay again only
      // when both flags are off.
      _uiState.emit(
          UiState(
              showLoadingOverlay = shouldShowLoadingOverlay()
          )
      )
      _events.emit(ViewEvent.Reload(reloadParams))
    }
  }
}
