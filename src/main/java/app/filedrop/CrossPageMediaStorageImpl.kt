/*
 * Implements cross-page media storage over a blob store. Both writes are wrapped in callables, so
 * key creation and encoding run on subscription, while reads go straight to the blob store by key
 * value.
 */
package app.filedrop

import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.LocalMediaReference.LocalMediaVideo
import com.lorretor.crossplatform.editor.dto.CrossPageMediaKey
import com.lorretor.crossplatform.editor.dto.CrossPageMediaStorage
import app.blobstorage.BlobStorage
import app.rpc.json.ObjectMapperJsonCodec
import io.reactivex.Maybe
import io.reactivex.Single
import java.io.InputStream

class CrossPageMediaStorageImpl(
  val blobStorage: BlobStorage,
  val protoTransformer: ObjectMapperJsonCodec,
) : CrossPageMediaStorage {
  override fun putMedia(
    key: String?,
    type: String,
    inputStream: InputStream,
  ): Single<CrossPageMediaKey> {
    // Single.defer runs StoreMediaCallable on each subscription, so nothing is stored until
    // subscribed, and every resubscription stores again.
    return Single.defer(StoreMediaCallable(this, key, type, inputStream))
  }

  override fun getMediaBytes(key: CrossPageMediaKey): Maybe<ByteArray> {
    return blobStorage.getBytes(key.value)
  }

  override fun putLocalMediaVideoReference(
    key: String?,
    type: String,
    localMediaVideo: LocalMediaVideo,
  ): Single<CrossPageMediaKey> {
    // The video reference is encoded and stored under a freshly generated key by
    // StoreLocalVideoCallable.
    return Single.defer(
        StoreLocalVideoCallable(this, key, type, localMediaVideo),
    )
  }
}
