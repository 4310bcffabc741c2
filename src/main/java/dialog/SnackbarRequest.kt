package dialog

/**
 * Only Show and DismissEvent are subtypes, so a when over SnackbarRequest needs just these two branches;
 * Action is not one.
 */
sealed class SnackbarRequest {
    /**
     * @param message     The message to display
     * @param duration    Duration of the Snackbar
     * @param persistent  Whether the Snackbar should stay on the screen
     * @param action      An action shown with the Snackbar.
     */
    data class Show constructor(
        val message: String,
        val duration: Int,
        val persistent: Boolean = false,
        val action: Action? = null
    ) : SnackbarRequest()

    /**
     * Defines an action on the snackbar.
     */
    data class Action(val text: String, val perform: () -> Unit)

    /**
     * Dismisses the Snackbar.
     */
    object DismissEvent : SnackbarRequest()
}
