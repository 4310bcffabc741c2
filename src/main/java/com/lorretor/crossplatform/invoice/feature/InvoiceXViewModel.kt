/*
 * Turns an invoice argument into a web URL and publishes it, with loading state, for the activity.
 * events carries one-shot commands without replay, while uiState keeps the latest overlay state
 * for new subscribers.
 */
package com.lorretor.crossplatform.invoice.feature

import androidx.lifecycle.ViewModel
import app.partnership.PartnershipState
import app.invoice.WebUrlHolder
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import app.snackbar.SnackbarRequest
import app.webx.ReloadSnackbarFactory
import app.webbridge.appendUriParts
import reload.ReloadParams

class InvoiceXViewModel(
    private val urlProvider: WebUrlHolder,
    val timeoutSnackbar: ReloadSnackbarFactory,
    private val crossplatformConfig: PartnershipState
) : ViewModel() {

  val events: PublishSubject<Event> = PublishSubject.create()
  val uiState: BehaviorSubject<UiState> = BehaviorSubject.create()

  fun load(invoiceXArgument: InvoiceXArgument) {
    // The overlay shows only when both flags are off; if isFlagEnabled is true, showLoadingOverlay
    // is false.
    uiState.onNext(
        UiState(showLoadingOverlay = !crossplatformConfig.isFlagEnabled && !crossplatformConfig.isEnvironmentFlagEnabled)
    )
    val webUrlUtils = urlProvider.webUrlUtils
    // Starts from buildUri, appends the argument's path, then adds the common params before
    // building the string.
    events.onNext(
        Event.LoadUrl(
            url = webUrlUtils.appendCommonParams(webUrlUtils.buildUri().appendUriParts(invoiceXArgument.path)).build()
                .toString()
        )
    )
  }

  fun reload(reloadParams: ReloadParams) {
    // Resets the overlay the same way as load before asking the activity to reload.
    uiState.onNext(
        UiState(showLoadingOverlay = !crossplatformConfig.isFlagEnabled && !crossplatformConfig.isEnvironmentFlagEnabled)
    )
    events.onNext(Event.Reload(reloadParams))
  }

  sealed class Event {

    object Dismiss : Event()

    data class LoadUrl(
        val url: String
    ) : Event()

    data class Reload(
        val reloadParams: ReloadParams
    ) : Event()

    data class SnackbarEvent(
        val snackbar: SnackbarRequest
    ) : Event()
  }

  data class UiState(
      val showLoadingOverlay: Boolean = false
  )
}
