package home.url

/**
 * Which loader the web home shows over its page while it loads; HIDDEN shows none. Written from its callers (the home
 * view model picks one, HomeXV2Activity shows it); the enum is in no file of the tree.
 */
enum class LoaderState {
  SPLASH_LOADER,
  STATIC_LOADER,
  OFFLINE_LOADER,
  OFFLINE_LOADER_NO_PROGRESS,
  EMOJI_LOADER,
  HIDDEN,
}
