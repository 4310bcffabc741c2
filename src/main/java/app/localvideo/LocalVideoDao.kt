/*
 * Declares storage for LocalVideoFile records: blocking insert and delete, plus lookups by remote
 * or local id returned as Maybe sources.
 */
package app.localvideo

import io.reactivex.internal.operators.maybe.MaybeFromCallable

abstract class LocalVideoDao {

  abstract fun deleteByLocalId(localVideoFile: LocalVideoFile)

  abstract fun insert(localVideoFile: LocalVideoFile)

  abstract fun findByRemoteId(remoteId: String): MaybeFromCallable<LocalVideoFile>

  abstract fun findByLocalId(localId: String): MaybeFromCallable<LocalVideoFile>


}
