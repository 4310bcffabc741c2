package app.filedrop

import com.lorretor.crossplatform.editor.dto.CrossPageMediaKey
import io.reactivex.Single
import java.io.InputStream
import java.util.UUID
import java.util.concurrent.Callable

/**
 * Stores one media stream as a blob under a new random key and gives the key once the write completes. Written from
 * its caller (CrossPageMediaStorageImpl.putMedia), in the form of StoreLocalVideoCallable.
 */
class StoreMediaCallable(
  private val storage: CrossPageMediaStorageImpl,
  private val name: String?,
  private val type: String,
  private val inputStream: InputStream,
) : Callable<Single<CrossPageMediaKey>> {
  override fun call(): Single<CrossPageMediaKey> {
    val key = UUID.randomUUID().toString()
    return storage.blobStorage.writeBlob(key = key, name = name, type = type, inputStream = inputStream)
        .andThen(Single.just(CrossPageMediaKey(key)))
  }
}
