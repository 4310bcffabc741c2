package com.lorretor.crossplatform.checkout.feature

import snackbar.Snackbar

/**
 * Dismisses any shown snackbar, such as the timeout reload prompt, once the page finishes.
 */
suspend fun CheckoutXViewModel.onPageLoaded() {
  eventsFlow.emit(CheckoutXViewModel.Event.SnackbarEvent(Snackbar.DismissEvent))
}
