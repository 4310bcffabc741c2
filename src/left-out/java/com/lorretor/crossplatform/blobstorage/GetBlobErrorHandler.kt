/*
 * Forwards a failed blob lookup to the caller through the service callback's onError, passing the
 * throwable on as is.
 */
package com.lorretor.crossplatform.blobstorage

import com.lorretor.crossplatform.dto.BlobStorageProto.GetBlobResponse
import app.pipeline.ResultCallback as ServiceCallback

internal class GetBlobErrorHandler(
    private val callback: ServiceCallback<GetBlobResponse>
) : (Throwable) -> Unit {
  override fun invoke(err: Throwable) {
    callback.onError(err)
  }
}
