/*
 * Drives a web-based cast device onboarding screen by building the starting URL, tracking whether
 * a loading overlay should cover the page, and sending one-off commands to the screen. The screen
 * calls onReadyToLoad first, then reports page load, timeout, reload and exit. Each handler
 * launches in the view model scope, updates state where needed and emits an event.
 */
package com.lorretor.crossplatform.canvacast.feature

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.partnership.PartnershipState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import reload.ReloadParams
import app.snackbar.SnackbarRequest
import app.webx.ReloadSnackbarFactory
import app.factory2.WebUrlHandler

@HiltViewModel
class CanvaCastOnboardingViewModel @Inject constructor(
  private val urlProvider: WebUrlHandler,
  private val timeoutSnackbar: ReloadSnackbarFactory,
  private val crossplatformConfig: PartnershipState,
) : ViewModel() {

  /**
   * With no replay or buffer, an event emitted while nothing collects is lost, and emit suspends
   * until every active collector takes it.
   */
  private val mutableEvents = MutableSharedFlow<UiEvent>()
  private val mutableUiState = MutableStateFlow(
    UiState(showLoadingOverlay = shouldShowLoadingOverlay()),
  )
  val uiState = mutableUiState
  val events: SharedFlow<UiEvent> = mutableEvents

  /**
   * The overlay shows only when both partnership flags are off; if either flag is on, the page
   * loads without it.
   */
  private fun shouldShowLoadingOverlay(): Boolean {
    return !crossplatformConfig.isFlagEnabled && !crossplatformConfig.isEnvironmentFlagEnabled
  }

  fun onReadyToLoad(arguments: CanvaCastOnboardingArguments) {
    viewModelScope.launch {
      mutableUiState.value = UiState(showLoadingOverlay = shouldShowLoadingOverlay())

      val uriBuilder = urlProvider.webUrlUtils.buildUri("product-suite-integration", "authn", "cast")
        .appendQueryParameter(
          "redirect_uri",
          urlProvider.webUrlUtils.buildUri(
            "cast-device-onboarding-complete",
          ).build().toString(),
        )

      // A null or blank hash leaves the parameter out of the URL.
      arguments.deviceIdHash?.takeIf(String::isNotBlank)?.let { deviceIdHash ->
        uriBuilder.appendQueryParameter("deviceIdHash", deviceIdHash)
      }

      val initialUrl = urlProvider.webUrlUtils.appendCommonParams(uriBuilder).build().toString()
      mutableEvents.emit(
        UiEvent.LoadUrl(initialUrl),
      )
    }
  }

  fun onPageLoaded() {
    viewModelScope.launch {
      // Clears the overlay whatever the flags say and dismisses any showing snackbar, such as the
      // timeout one.
      mutableUiState.value = UiState(showLoadingOverlay = false)
      mutableEvents.emit(UiEvent.SnackbarEvent(SnackbarRequest.DismissEvent))
    }
  }

  fun onWebViewLoadTimeout() {
    viewModelScope.launch {
      // The snackbar's action calls onReloadRequested with default params, so a retry restores the
      // overlay and emits Reload.
      mutableEvents.emit(
        UiEvent.SnackbarEvent(timeoutSnackbar.createReloadSnackbar { onReloadRequested(ReloadParams()) }),
      )
    }
  }

  fun onReloadRequested(params: ReloadParams) {
    viewModelScope.launch {
      mutableUiState.value = UiState(showLoadingOverlay = shouldShowLoadingOverlay())
      mutableEvents.emit(UiEvent.Reload(params))
    }
  }

  fun onExitRequested() {
    viewModelScope.launch {
      mutableEvents.emit(UiEvent.Exit)
    }
  }

  sealed class UiEvent {
    data class LoadUrl(val url: String) : UiEvent()
    data class Reload(val reloadParams: ReloadParams) : UiEvent()
    data class SnackbarEvent(val snackbar: SnackbarRequest) : UiEvent()
    data object Exit : UiEvent()
  }

  data class UiState(
    val showLoadingOverlay: Boolean = false,
  )
}
