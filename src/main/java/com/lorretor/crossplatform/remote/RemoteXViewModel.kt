/*
 * Turns RemoteXArguments into a page address and tells the activity what to do over two streams.
 * events carries one-off commands: load, reload, snackbar or close. uiState is a BehaviorSubject
 * holding the overlay flag, and it replays the latest value to any new subscriber. Each action
 * pushes onto these subjects and returns nothing.
 */
package com.lorretor.crossplatform.remote

import androidx.lifecycle.ViewModel
import app.partnership.PartnershipState as CrossplatformConfig
import javax.inject.Inject
import reload.ReloadParams
import app.snackbar.SnackbarRequest
import subjects.EventSubject
import io.reactivex.rxjava3.subjects.BehaviorSubject as StateSubject
import app.webx.ReloadSnackbarFactory as TimeoutSnackbarFactory
import app.weburl.WebUrlUtilsHolder as UrlProvider
import app.webbridge.appendUriParts

class RemoteXViewModel @Inject constructor(
    private val timeoutSnackbar: TimeoutSnackbarFactory,
    private val crossplatformConfig: CrossplatformConfig,
    private val urlProvider: UrlProvider,
) : ViewModel() {

  val events = EventSubject.create<Event>()
  val uiState = StateSubject.create<UiState>()

  internal fun loadArguments(arguments: RemoteXArguments?) {
    if (arguments == null) {
      events.onNext(Event.Empty)
      return
    }

    // The loading overlay is only shown while neither config flag is enabled
    updateUiState(showLoadingOverlay = !crossplatformConfig.isFlagEnabled && !crossplatformConfig.isEnvironmentFlagEnabled)

    // The argument URI is appended to the base URI from buildUri(), and only then are the common
    // params added, so they land on the combined URI.
    val appSpecificUrl = urlProvider.webUrlUtils.appendCommonParams(urlProvider.webUrlUtils.buildUri().appendUriParts(arguments.uri))

    events.onNext(Event.LoadUrl(appSpecificUrl.toString()))
  }

  /**
   * Hides the overlay and dismisses any snackbar on screen, such as the timeout one.
   */
  fun preloadPage(){
    updateUiState(showLoadingOverlay = false)
    events.onNext(Event.SnackbarEvent(SnackbarRequest.DismissEvent))
  }

  fun reload(reloadParams: ReloadParams) {
    // The loading overlay is only shown while neither config flag is enabled
    updateUiState(showLoadingOverlay = !crossplatformConfig.isFlagEnabled && !crossplatformConfig.isEnvironmentFlagEnabled)
    events.onNext(Event.Reload(reloadParams))
  }

  /**
   * The snackbar's action emits Reload with default ReloadParams straight onto events, so unlike
   * reload() it leaves uiState unchanged.
   */
  fun timeout() {
    events.onNext(
        Event.SnackbarEvent(timeoutSnackbar.createReloadSnackbar {
          this@RemoteXViewModel.events.onNext(Event.Reload(ReloadParams()))
        })
    )
  }
  /**
   * Always emits a new UiState; the activity's distinctUntilChanged drops values equal to the
   * previous one.
   */
  private fun updateUiState(showLoadingOverlay: Boolean) {
    uiState.onNext(UiState(showLoadingOverlay = showLoadingOverlay))
  }

  sealed class Event {
    object Empty : Event()

    data class LoadUrl(val url: String) : Event()

    data class SnackbarEvent(val snackbar: SnackbarRequest) : Event()

    data class Reload(val reloadParams: ReloadParams) : Event()
  }

  data class UiState(
      val showLoadingOverlay: Boolean = false
  )
}
