package loader

/** The loader that the editor's view model picks for its page (EditorXV2ViewModel); the enum is in no file of the tree. */
enum class LoaderState {
  EDITOR_LOADER,
  SPINNER_LOADER,
  OFFLINE_LOADER,
  EMOJI_LOADER,
  HIDDEN,
}
