/*
 * On page load, emits a dismiss request so collectors clear the current snackbar.
 */
package com.lorretor.crossplatform.checkout.feature

import app.snackbar.SnackbarRequest

suspend fun CheckoutXViewModel.onPageLoaded() {
  eventsFlow.emit(CheckoutXViewModel.Event.SnackbarEvent(SnackbarRequest.DismissEvent))
}
