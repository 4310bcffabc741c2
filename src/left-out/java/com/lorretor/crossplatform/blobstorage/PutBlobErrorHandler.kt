/*
 * Reports a failed blob write by handing the throwable to the service callback's onError
 * unchanged.
 */
package com.lorretor.crossplatform.blobstorage

import com.lorretor.crossplatform.dto.BlobStorageProto.PutBlobResponse
import app.pipeline.ResultCallback as ServiceCallback

internal class PutBlobErrorHandler(
    private val callback: ServiceCallback<PutBlobResponse>
) : (Throwable) -> Unit {
  override fun invoke(err: Throwable) {
    callback.onError(err)
  }
}
