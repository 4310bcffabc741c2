/*
 * Suspends while emitting Exit onto the view model's events for collectors.
 */
package com.lorretor.crossplatform.checkout.feature

suspend fun CheckoutXViewModel.onExitRequested() {
  eventsFlow.emit(CheckoutXViewModel.Event.Exit)
}
