/*
 * Reports a finished put by sending the PutBlobResponse value with a null error.
 */
package app.blobstorage

import app.pipeline.ResultCallback
import com.lorretor.crossplatform.dto.BlobStorageProto.PutBlobResponse

class PutBlobSuccessHandler(
    val callback: ResultCallback<PutBlobResponse>
) : () -> Unit {
  override fun invoke() {
    callback.onResult(PutBlobResponse, null)
  }
}
