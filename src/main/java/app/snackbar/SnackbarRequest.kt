package app.snackbar

/**
 * What a screen asks its [SnackbarQueue] to do: show a snackbar, or dismiss the ones that are not persistent.
 * Written from its callers (SnackbarQueue, the permission and settings screens); the class is not in the tree.
 */
sealed class SnackbarRequest {

  /** [duration] is a Snackbar length (LENGTH_SHORT, LENGTH_LONG, LENGTH_INDEFINITE or milliseconds). */
  data class ShowEvent(
    val message: String,
    val duration: Int,
    val persistent: Boolean = false,
    val action: SnackbarAction? = null
  ) : SnackbarRequest()

  object DismissEvent : SnackbarRequest()

  /** A button on the snackbar: its [label], and what a click runs. */
  class SnackbarAction(val label: String, @JvmField val action: () -> Unit)
}
