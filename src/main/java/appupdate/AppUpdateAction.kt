package appupdate

/**
 * What the update check asks the screen to do: nothing more (CREATE), or show one of the prompts.
 */
enum class AppUpdateAction {
  CREATE,
  SHOW_SOFT_UPDATE,
  SHOW_HARD_UPDATE,
  SHOW_NOT_SUPPORTED
}
