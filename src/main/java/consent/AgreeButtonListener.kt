package consent

/** Called when the user accepts a consent dialog. */
fun interface AgreeButtonListener {
  fun onAgree()
}
