package app.phoneauth

/** How the one-tap sign-in consent page is shown: as a bottom sheet or over the whole screen. */
enum class ConsentStyle {
  MODAL,
  FULL_SCREEN,
}
