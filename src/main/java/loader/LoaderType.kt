package loader

/** The loader that the web editor shows over its page (EditorXV2Activity renders it); the enum is in no file of the tree. */
enum class LoaderType {
  INITIAL_SPINNER,
  INITIAL_SPINNER_NO_PROGRESS,
  EMOJI_LOADER,
  OFFLINE_LOADER,
  OFFLINE_LOADER_NO_PROGRESS,
  NO_LOADER,
}
