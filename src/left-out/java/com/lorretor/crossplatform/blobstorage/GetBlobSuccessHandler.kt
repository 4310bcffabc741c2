/*
 * Turns the Optional from a blob lookup into a GetBlobResponse and reports it through onResult
 * with null as the second argument.
 */
package com.lorretor.crossplatform.blobstorage

import com.lorretor.crossplatform.dto.BlobStorageProto.GetBlobResponse
import com.lorretor.crossplatform.dto.BlobStorageProto.GetBlobResult
import app.pipeline.ResultCallback as ServiceCallback
import util.Optional

internal class GetBlobSuccessHandler(
    private val callback: ServiceCallback<GetBlobResponse>
) : (Optional<BlobStorage.Blob>) -> Unit {
  override fun invoke(blobFileOptional: Optional<BlobStorage.Blob>) {
    // A present blob fills a GetBlobResult with its data, type and name; an absent one gets a
    // GetBlobResponse built with no arguments, so a miss is not an error.
    blobFileOptional.orNull()
        ?.let { blob ->
          callback.onResult(
              GetBlobResponse(
                  GetBlobResult(
                      blob.data,
                      blob.type,
                      blob.name
                  )
              ),
              null
          )
        } ?: callback.onResult(GetBlobResponse(), null)
  }
}
