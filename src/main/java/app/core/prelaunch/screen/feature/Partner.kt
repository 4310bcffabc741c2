package app.core.prelaunch.screen.feature

/** The device partner a prelaunch screen is shown for; PrelaunchFragment reads its name from the "partner" argument. */
enum class Partner {
  NONE,
  SAMSUNG,
}
