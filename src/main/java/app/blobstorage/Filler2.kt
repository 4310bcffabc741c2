/*
 * Forwards any get-blob failure unchanged to the callback's onError.
 */
package app.blobstorage

import app.pipeline.ResultCallback
import com.lorretor.crossplatform.dto.BlobStorageProto.GetBlobResponse

class GetBlobFailureHandler(
    val callback: ResultCallback<GetBlobResponse>
) : (Throwable) -> Unit {
  override fun invoke(error: Throwable) {
    callback.onError(error)
  }
}
