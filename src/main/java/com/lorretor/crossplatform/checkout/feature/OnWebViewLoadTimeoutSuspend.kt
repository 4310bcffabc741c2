/*
 * On load timeout, emits a snackbar whose reload action calls onReloadRequested with default
 * ReloadParams, which resets the overlay and emits Reload.
 */
package com.lorretor.crossplatform.checkout.feature

import reload.ReloadParams

suspend fun CheckoutXViewModel.onWebViewLoadTimeout() {
  val reloadSnackbar = timeoutSnackbar.createReloadSnackbar(
    onReload = {
      onReloadRequested(reloadParams = ReloadParams())
    },
  )
  eventsFlow.emit(CheckoutXViewModel.Event.SnackbarEvent(snackbar = reloadSnackbar))
}
