package app.blobstorage

import java.io.File

class FileAddedListener(
    val owner: BlobFileReader,
    val file: File
) : gt.j_2 {

  /**
   * Queues the file before signalling, so the drain sees it.
   */
  override fun a(p0: st.d_2.a_2) {
    owner.pendingFiles += file
    owner.drainSignal.onNext(Unit)
  }
}
