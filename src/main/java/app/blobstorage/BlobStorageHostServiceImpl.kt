/*
 * Serves put, get and delete blob requests from the cross-platform bridge against a BlobStorage.
 * Each processor builds an Rx chain that does its file work on the storage's io scheduler and adds
 * the subscription to the service's disposables. Results go back through the small handler
 * classes: success handlers send a response, and failure handlers forward the throwable to
 * onError. Gets drop expired entries and answer with an empty response when nothing usable is
 * found.
 */
package app.blobstorage

import app.bridge2.BaseCrossplatformService
import app.media4.Optional
import app.pipeline.Processor
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import com.lorretor.crossplatform.dto.BlobStorageHostServiceClientProto
import com.lorretor.crossplatform.dto.BlobStorageProto.DeleteBlobRequest
import com.lorretor.crossplatform.dto.BlobStorageProto.DeleteBlobResponse
import com.lorretor.crossplatform.dto.BlobStorageProto.GetBlobRequest
import com.lorretor.crossplatform.dto.BlobStorageProto.GetBlobResponse
import com.lorretor.crossplatform.dto.BlobStorageProto.PutBlobRequest
import com.lorretor.crossplatform.dto.BlobStorageProto.PutBlobResponse

class BlobStorageHostServiceImpl(
    blobStorage: BlobStorage,
    options: BaseCrossplatformService.Options
) : BaseCrossplatformService(options), BlobStorageHostServiceClientProto.BlobStorageService {

  /**
   * The request's expiry goes in as ttlMillis; completion or error is relayed through the put
   * handlers.
   */
  override val putBlob: Processor<PutBlobRequest, PutBlobResponse> = Processor { action, callback, _ ->
    disposables +=
        Completable.fromAction(
            BlobWriteTask(
                cache = blobStorage,
                key = action.key,
                entry = BlobStorage.Blob(
                    data = action.data,
                    type = action.type,
                    name = action.name
                ),
                ttlMillis = action.expiry
            )
        ).subscribeOn(blobStorage.schedulers.io())
            .subscribeBy(PutBlobFailureHandler(callback), PutBlobSuccessHandler(callback))
  }

  override val getBlob: Processor<GetBlobRequest, GetBlobResponse> = Processor { action, callback, _ ->
    val fileRead = Maybe.fromCallable(FileCacheReadCallable(blobStorage, action.key)).subscribeOn(blobStorage.schedulers.io())
    // The read step runs only after the file source has been resolved on the io scheduler: an entry
    // is still valid up to and including its expiry instant.
    val checked = fileRead.filter { it.storedBlobMeta.expiryTime >= blobStorage.clock.currentTimeMillis() }
    // Reads the file of a blob that passed the check and rebuilds the Blob from its bytes plus the
    // stored type and name; a read error reaches GetBlobFailureHandler.
    val loaded = checked.flatMapSingleElement { stored ->
      blobStorage.blobFileReader.read(stored.file)
          .map { data -> BlobStorage.Blob(data, stored.storedBlobMeta.type, stored.storedBlobMeta.name) }
    }
    val optional = loaded.map { Optional.of(it) }
    // An empty read resolves to an absent blob
    disposables +=
        optional.switchIfEmpty(io.reactivex.Single.just(Optional.absent()))
            .subscribeBy(GetBlobFailureHandler(callback), GetBlobSuccessHandler(callback))
  }

  /**
   * The delete response carries no data, so the client learns only whether it succeeded.
   */
  override val deleteBlob: Processor<DeleteBlobRequest, DeleteBlobResponse> =
      Processor { action, callback, _ ->
        disposables +=
            Completable.fromAction(
                FileCacheDeleteTask(blobStorage, action.key)
            ).subscribeOn(blobStorage.schedulers.io())
                .subscribeBy(DeleteBlobFailureHandler(callback), DeleteBlobSuccessHandler(callback))
      }
}
