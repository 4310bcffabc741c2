package com.lorretor.crossplatform.checkout.feature

/**
 * The snackbar's action routes through onReloadRequested, so a user reload also resets the loading
 * overlay.
 */
suspend fun CheckoutXViewModel.onWebViewLoadTimeout() {
  val reloadSnackbar = timeoutSnackbar.createReloadSnackbar(
    reloadParams = {
      onReloadRequested(reloadParams = it)
    },
  )
  eventsFlow.emit(CheckoutXViewModel.Event.SnackbarEvent(snackbar = reloadSnackbar))
}
