/*
 * Copies the typed URI's content into a cache File on the I/O dispatcher, with the media URI
 * handler in scope.
 */
package app.filedrop

import java.io.File
import kotlinx.coroutines.withContext

class LaunchFileUploadExperienceLambda(
  private val launcher: MediaShareHandler,
  private val fileInfo: TypedUri,
) {
  suspend operator fun invoke(): File {
    return with(launcher.mediaUriHandler) {
      withContext(dispatchers.io()) {
        fileInfo.uri.copyToCache()
      }
    }
  }
}
