package splash

/** Called when the user declines a consent dialog. */
fun interface CancelButtonListener {
  fun onCancel()
}
