/*
 * Forwards a file download to the client's loadFile, passing every argument unchanged.
 */
package app.media3

import com.lorretor.media.client.SafeFileClientImpl
import java.io.File

internal suspend fun loadFileCompletable(
    client: SafeFileClientImpl,
    url: String,
    file: File,
    source: MediaType
) {
  return client.loadFile(url, file, source)
}
