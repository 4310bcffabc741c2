/*
 * Queues a file on a BlobFileReader and signals that reader to drain.
 */
package app.blobstorage

import java.io.File

class FileAddedListener(
    val owner: BlobFileReader,
    val file: File
) : io.reactivex.functions.Action {

  override fun run() {
    owner.pendingFiles += file
    owner.drainSignal.onNext(Unit)
  }
}
