package app.localvideo

import streams.CallableStream

abstract class LocalVideoDao {

  /**
   * Deletion matches on the file's localId alone, and all other fields are ignored.
   */
  abstract fun deleteByLocalId(localVideoFile: LocalVideoFile)

  abstract fun insert(localVideoFile: LocalVideoFile)

  abstract fun findByRemoteId(remoteId: String): CallableStream<LocalVideoFile>

  abstract fun findByLocalId(localId: String): CallableStream<LocalVideoFile>


}
