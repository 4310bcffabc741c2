/*
 * ViewModel for a help web screen that turns a launch argument into a URL and passes one-shot
 * commands to the view. A state flow carries only whether the loading overlay shows, and a shared
 * flow carries events: load URL, reload, exit and snackbar. Loading and reloading reset the
 * overlay from config, and a loaded page hides it. A load timeout offers a snackbar whose action
 * feeds back into onReloadRequested.
 */
package com.lorretor.crossplatform.help.v2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorretor.crossplatform.help.HelpXArgument
import app.help.WebUrlUtilsHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.partnership.PartnershipState
import reload.ReloadParams
import app.snackbar.SnackbarRequest
import app.webbridge.NativeUrlBuilder as WebUrlUtils
import app.webbridge.appendIfNotBlank
import app.webbridge.appendUriParts
import app.webx.ReloadSnackbarFactory

class HelpXV2ViewModel(
    private val helpXUrlProvider: WebUrlUtilsHolder,
    private val crossplatformConfig: PartnershipState,
    private val webxTimeoutSnackbarFactory: ReloadSnackbarFactory,
) : ViewModel() {

  // The loading overlay is shown only when neither config flag is set.
  private val isOnline: Boolean
    get() = !crossplatformConfig.isFlagEnabled && !crossplatformConfig.isEnvironmentFlagEnabled

  private val mutableUiState: MutableStateFlow<UiState> =
      MutableStateFlow(UiState(showLoadingOverlay = isOnline))

  /**
   * With no replay or buffer, an event emitted while nothing collects is lost, so the view must
   * collect before calling these methods.
   */
  private val mutableEvents: MutableSharedFlow<ViewEvent> = MutableSharedFlow()

  val uiState: StateFlow<UiState> = mutableUiState

  val events: Flow<ViewEvent> = mutableEvents

  fun onReadyToLoad(launchArgument: HelpXArgument) {
    mutableUiState.value = UiState(showLoadingOverlay = isOnline)
    viewModelScope.launch {
      val uriBuilder: WebUrlUtils = helpXUrlProvider.webUrlUtils
      val startBuilder = uriBuilder.buildUri("help")
      // The when covers each HelpXArgument case. Path starts from buildUri() with no arguments
      // instead of the "help" builder, and Search adds its query parameter only when the query is
      // not blank.
      val targetUrlBuilder = when (launchArgument) {
        HelpXArgument.Start -> startBuilder
        is HelpXArgument.Path -> uriBuilder.buildUri().appendUriParts(launchArgument.path)
        is HelpXArgument.Search ->
          startBuilder.appendPath("search").appendIfNotBlank("query", launchArgument.query)
        is HelpXArgument.Article -> startBuilder.appendPath("article").appendPath(launchArgument.articleKey)
        HelpXArgument.Troubleshooting -> startBuilder.appendPath("troubleshooting")
      }
      // Common params are added after the branch, so every target URL carries them.
      val targetUrl = uriBuilder.appendCommonParams(targetUrlBuilder).build().toString()
      mutableEvents.emit(ViewEvent.LoadUrl(targetUrl))
    }
  }

  fun onPageLoaded() {
    // Hides the overlay whatever the config flags, then dismisses any shown snackbar, such as the
    // timeout one.
    mutableUiState.value = UiState(showLoadingOverlay = false)
    viewModelScope.launch {
      mutableEvents.emit(ViewEvent.SnackbarEvent(SnackbarRequest.DismissEvent))
    }
  }

  fun onReloadRequested(reloadParams: ReloadParams) {
    mutableUiState.value = UiState(showLoadingOverlay = isOnline)
    viewModelScope.launch {
      mutableEvents.emit(ViewEvent.Reload(reloadParams))
    }
  }

  fun onExitRequested() {
    viewModelScope.launch {
      mutableEvents.emit(ViewEvent.ExitRequested)
    }
  }

  /**
   * The snackbar action reloads with default ReloadParams, which resets the overlay and emits
   * Reload.
   */
  fun onWebViewLoadTimeout() {
    viewModelScope.launch {
      mutableEvents.emit(
          ViewEvent.SnackbarEvent(
              webxTimeoutSnackbarFactory.createReloadSnackbar { onReloadRequested(ReloadParams()) },
          ),
      )
    }
  }

  data class UiState(
      val showLoadingOverlay: Boolean,
  )

  sealed class ViewEvent {
    data class LoadUrl(val url: String) : ViewEvent()
    object ExitRequested : ViewEvent()
    data class SnackbarEvent(val snackbar: SnackbarRequest) : ViewEvent()
    data class Reload(val reloadParams: ReloadParams) : ViewEvent()
  }
}
