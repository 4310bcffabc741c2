/*
 * Passes any failure from the delete stream straight to the service callback's onError, unchanged
 * and without a response.
 */
package com.lorretor.crossplatform.blobstorage

import com.lorretor.crossplatform.dto.BlobStorageProto.DeleteBlobResponse
import app.pipeline.ResultCallback as ServiceCallback

internal class DeleteBlobErrorHandler(
    private val callback: ServiceCallback<DeleteBlobResponse>
) : (Throwable) -> Unit {
  override fun invoke(err: Throwable) {
    callback.onError(err)
  }
}
