/*
 * Runs the media key resolver over the typed URIs on the resolver's IO dispatcher and returns what
 * it produces.
 */
package app.filedrop

import kotlinx.coroutines.withContext

suspend fun launch(
    launcher: DesignSpecSelectorXLauncher,
    typedUris: List<TypedUri>
) = withContext(launcher.mediaKeyResolver.dispatchersProvider.io()) {
  launcher.mediaKeyResolver.launch(typedUris)
}
