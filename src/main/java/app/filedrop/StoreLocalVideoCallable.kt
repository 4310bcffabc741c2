/*
 * Stores a local video reference as a blob. The video is encoded by the JSON codec, converted to
 * bytes and written under a new key. The key is emitted once the write completes.
 */
package app.filedrop

import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.LocalMediaReference.LocalMediaVideo
import com.lorretor.crossplatform.editor.dto.CrossPageMediaKey
import io.reactivex.Single
import java.util.UUID
import java.util.concurrent.Callable

class StoreLocalVideoCallable(
  private val storage: CrossPageMediaStorageImpl,
  private val name: String?,
  private val type: String,
  private val video: LocalMediaVideo,
) : Callable<Single<CrossPageMediaKey>> {
  override fun call(): Single<CrossPageMediaKey> {
    // A random UUID per call gives each subscription its own key, in the form device_video_info_
    // followed by the UUID.
    val key = "device_video_info_${UUID.randomUUID()}"

    val write = storage.blobStorage.writeBlob(
        key = key,
        name = name,
        type = type,
        inputStream = storage.protoTransformer.encode(video)
            .value
            .toByteArray()
            .inputStream())

    // andThen emits the key only after the write completes, and a write error skips it.
    return write.andThen(
        Single.just(
            CrossPageMediaKey(
                key
            )
        ))
  }
}
