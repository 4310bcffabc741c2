/*
 * Sends any put failure, unchanged, to the callback's onError handler.
 */
package app.blobstorage

import app.pipeline.ResultCallback
import com.lorretor.crossplatform.dto.BlobStorageProto.PutBlobResponse

class PutBlobFailureHandler(
    val callback: ResultCallback<PutBlobResponse>
) : (Throwable) -> Unit {
  override fun invoke(error: Throwable) {
    callback.onError(error)
  }
}
