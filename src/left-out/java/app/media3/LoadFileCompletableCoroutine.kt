package app.media3

import com.lorretor.media.client.SafeFileClientImpl
import java.io.File

private suspend fun loadFileCompletable(
    client: SafeFileClientImpl,
    url: String,
    file: File,
    source: AdmiralProvisioningSession
) {
  // Delegates to the client's file load, so timeouts keep the source name attached there.
  return client.loadFile(url, file, source)
}
