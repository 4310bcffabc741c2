package app.blobstorage

import app.bridge2.BaseCrossplatformService
import app.media4.Optional
import app.pipeline.Processor
import app.rxutil.ToOptionalFunction
import app.rxutil.ToOptionalMapper
import com.lorretor.crossplatform.dto.BlobStorageHostServiceClientProto
import com.lorretor.crossplatform.dto.BlobStorageProto.DeleteBlobRequest
import com.lorretor.crossplatform.dto.BlobStorageProto.DeleteBlobResponse
import com.lorretor.crossplatform.dto.BlobStorageProto.GetBlobRequest
import com.lorretor.crossplatform.dto.BlobStorageProto.GetBlobResponse
import com.lorretor.crossplatform.dto.BlobStorageProto.PutBlobRequest
import com.lorretor.crossplatform.dto.BlobStorageProto.PutBlobResponse

/**
 * Host-side blob storage service; each request runs its task on blobStorage's io scheduler and
 * reports through the callback exactly once, success or error.
 */
class BlobStorageHostServiceImpl(
    blobStorage: BlobStorage,
    options: BaseCrossplatformService.Options
) : BaseCrossplatformService(options), BlobStorageHostServiceClientProto.BlobStorageService {

  /**
   * Stores the request's data, type and name under its key with the given expiry; the subscription
   * is added to disposables so it ends with the service.
   */
  override val putBlob: Processor<PutBlobRequest, PutBlobResponse> = Processor { action, callback, _ ->
    du.a_2.a(
        disposables,
        du.d_2.d(
            qt.f_2(
                BlobWriteTask(
                    blobStorage = blobStorage,
                    key = action.key,
                    blob = BlobStorage.Blob(
                        data = action.data,
                        type = action.type,
                        name = action.name
                    ),
                    expiry = action.expiry
                )
            ).h(blobStorage.schedulers.io()),
            PutBlobFailureHandler(callback),
            PutBlobSuccessHandler(callback)
        )
    )
  }

  /**
   * Reads the blob for a key, producing an empty response when nothing is stored rather than an
   * error.
   */
  override val getBlob: Processor<GetBlobRequest, GetBlobResponse> = Processor { action, callback, _ ->
    val fileRead = st.n_2(FileSource(0, action.key, blobStorage)).h(blobStorage.schedulers.io())
    // The read step runs only after the file source has been resolved on the io scheduler.
    val checked = st.i_2(fileRead, BlobReadStepFunction(BlobReadStep(blobStorage, 0), 0))
    val loaded = st.m_2(checked, BlobLoadStepFunction(BlobLoadStep(blobStorage, 0), 0))
    // Wrapping in an optional lets the later fallback supply an absent value for an empty read.
    val optional = st.t_2(loaded, ToOptionalMapper(ToOptionalFunction()))
    // An empty read resolves to an absent blob
    du.a_2.a(
        disposables,
        du.d_2.e(
            st.b0_2(optional, io.reactivex.Single.just(Optional.absent())),
            GetBlobFailureHandler(callback),
            GetBlobSuccessHandler(callback)
        )
    )
  }

  /**
   * Removes the cached blob for the key; success carries no payload.
   */
  override val deleteBlob: Processor<DeleteBlobRequest, DeleteBlobResponse> =
      Processor { action, callback, _ ->
        du.a_2.a(
            disposables,
            du.d_2.d(
                qt.f_2(
                    FileCacheDeleteTask(
                        blobStorage = blobStorage,
                        key = action.key
                    )
                ).h(blobStorage.schedulers.io()),
                DeleteBlobFailureHandler(callback),
                DeleteBlobSuccessHandler(callback)
            )
        )
      }
}
