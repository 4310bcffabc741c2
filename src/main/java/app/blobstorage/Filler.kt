/*
 * Turns an optional blob into a GetBlobResponse for the callback, filling in data, type and name
 * when a blob is present.
 */
package app.blobstorage

import app.media4.Optional
import app.pipeline.ResultCallback
import com.lorretor.crossplatform.dto.BlobStorageProto.GetBlobResponse
import com.lorretor.crossplatform.dto.BlobStorageProto.GetBlobResult

class GetBlobSuccessHandler(
    val callback: ResultCallback<GetBlobResponse>
) : (Optional<BlobStorage.Blob>) -> Unit {

  override fun invoke(blobFileOptional: Optional<BlobStorage.Blob>) {
    val blob = blobFileOptional.orNull()
    // An absent blob is not an error: the caller gets an empty response with no result.
    if (blob == null) {
      callback.onResult(GetBlobResponse(), null)
      return
    }

    val blobResponse = GetBlobResponse(
        GetBlobResult(
            data = blob.data,
            type = blob.type,
            name = blob.name)
    )
    callback.onResult(blobResponse, null)
  }
}
