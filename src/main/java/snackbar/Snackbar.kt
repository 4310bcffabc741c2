package snackbar

import app.snackbar.SnackbarRequest

/**
 * The snackbar events the web screens send on their own. Written from its callers: they name only [LoadFailed], which
 * the invoice screen sends once its page is ready, as home and checkout send their dismiss then: the one value of the
 * snackbar events that takes no argument, the dismiss of the load-timeout snackbar.
 */
object Snackbar {
  val LoadFailed: SnackbarRequest = SnackbarRequest.DismissEvent
}
