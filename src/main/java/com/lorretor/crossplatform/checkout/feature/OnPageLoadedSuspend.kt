package com.lorretor.crossplatform.checkout.feature

import app.snackbar.Snackbar2 as Snackbar

/**
 * Dismisses any shown snackbar, such as the timeout reload prompt, once the page finishes.
 */
suspend fun CheckoutXViewModel.onPageLoaded() {
  eventsFlow.emit(CheckoutXViewModel.Event.SnackbarEvent(Snackbar.DismissEvent))
}
