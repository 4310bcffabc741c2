package app.blobstorage

import kotlinx.coroutines.CoroutineScope
import java.io.File

/** Reads the given files with the reader's base64 file reader and emits each result to its file events. */
suspend fun CoroutineScope.drainFileQueue(
  reader: BlobFileReader,
  files: List<File>,
) {
  // Each read result is pushed to fileEvents as soon as it is emitted, in the order readFiles
  // produces them.
  val base64FileReader = reader.fileReader
  base64FileReader
    .readFiles(files)
    .collect { result -> reader.fileEvents.onNext(result) }
}
