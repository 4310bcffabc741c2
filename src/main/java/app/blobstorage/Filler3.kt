/*
 * Answers a completed delete with the DeleteBlobResponse value and no error.
 */
package app.blobstorage

import app.pipeline.ResultCallback
import com.lorretor.crossplatform.dto.BlobStorageProto.DeleteBlobResponse

class DeleteBlobSuccessHandler(
    val callback: ResultCallback<DeleteBlobResponse>
) : () -> Unit {
  override fun invoke() {
    callback.onResult(DeleteBlobResponse, null)
  }
}
