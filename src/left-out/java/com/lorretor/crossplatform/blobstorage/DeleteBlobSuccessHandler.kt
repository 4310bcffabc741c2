/*
 * Answers a completed delete with the DeleteBlobResponse value and null through onResult;
 * completion brings in no data.
 */
package com.lorretor.crossplatform.blobstorage

import com.lorretor.crossplatform.dto.BlobStorageProto.DeleteBlobResponse
import app.pipeline.ResultCallback as ServiceCallback

internal class DeleteBlobSuccessHandler(
    private val callback: ServiceCallback<DeleteBlobResponse>
) : () -> Unit {
  override fun invoke() {
    callback.onResult(DeleteBlobResponse, null)
  }
}
