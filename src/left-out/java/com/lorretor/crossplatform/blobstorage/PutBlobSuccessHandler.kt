/*
 * Answers a finished write with the PutBlobResponse value and null through onResult, since
 * completion passes nothing in.
 */
package com.lorretor.crossplatform.blobstorage

import com.lorretor.crossplatform.dto.BlobStorageProto.PutBlobResponse
import app.pipeline.ResultCallback as ServiceCallback

internal class PutBlobSuccessHandler(
    private val callback: ServiceCallback<PutBlobResponse>
) : () -> Unit {
  override fun invoke() {
    callback.onResult(PutBlobResponse, null)
  }
}
