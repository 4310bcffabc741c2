/*
 * Passes a delete failure straight to the callback's onError, without mapping it.
 */
package app.blobstorage

import app.pipeline.ResultCallback
import com.lorretor.crossplatform.dto.BlobStorageProto.DeleteBlobResponse

class DeleteBlobFailureHandler(
    val callback: ResultCallback<DeleteBlobResponse>
) : (Throwable) -> Unit {
  override fun invoke(error: Throwable) {
    callback.onError(error)
  }
}
