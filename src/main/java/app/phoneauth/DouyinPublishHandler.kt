package app.phoneauth

/** The buttons of the one-tap login page that close it without a token (the name is the one its callers use). */
enum class DouyinPublishHandler {
  /** Back: the user declines. */
  DISAGREED,
  /** "Other phone number": the user signs in another way. */
  SHARE_TO_OTHERS,
}
