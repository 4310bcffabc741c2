package app.filedrop

import kotlinx.coroutines.withContext

suspend fun launch(
    launcher: DesignSpecSelectorXLauncher,
    typedUris: List<TypedUri>
) = withContext(launcher.mediaKeyResolver.dispatchersProvider.background) {
  launcher.mediaKeyResolver.launch(typedUris)
}
