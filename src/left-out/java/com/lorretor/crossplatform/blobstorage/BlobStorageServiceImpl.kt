/*
 * Adapts a reactive BlobStorage to the callback-based BlobStorageService, with one handler each
 * for put, get and delete requests. Each handler starts a storage call and sends its error or
 * result to the request's callback. It also adds the subscription to compositeDisposable. A get
 * sends back the blob's data, type and name, or an empty response when no blob is stored.
 */
package com.lorretor.crossplatform.blobstorage

import Kb.Single
import app.pipeline.Processor as ActionHandler
import com.lorretor.crossplatform.blobstorage.BlobStorage.Blob
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService.ServiceOptions
import com.lorretor.crossplatform.dto.BlobStorageHostServiceClientProto.BlobStorageService
import com.lorretor.crossplatform.dto.BlobStorageHostServiceProto.BlobStorageCapabilities
import com.lorretor.crossplatform.dto.BlobStorageProto.DeleteBlobRequest
import com.lorretor.crossplatform.dto.BlobStorageProto.DeleteBlobResponse
import com.lorretor.crossplatform.dto.BlobStorageProto.GetBlobRequest
import com.lorretor.crossplatform.dto.BlobStorageProto.GetBlobResponse
import com.lorretor.crossplatform.dto.BlobStorageProto.GetBlobResult
import com.lorretor.crossplatform.dto.BlobStorageProto.PutBlobRequest
import com.lorretor.crossplatform.dto.BlobStorageProto.PutBlobResponse
import gc.plusAssign
import gc.subscribeBy
import p4.Optional

class BlobStorageServiceImpl(
    blobStorage: BlobStorage,
    options: ServiceOptions
) : BlobStorageService, CrossplatformGeneratedService(options) {
  /**
   * Builds a Blob from the request's data, type and name and stores it under the key with the
   * request's expiry. Completion is answered with the PutBlobResponse object, which carries no
   * fields.
   */
  override val putBlob: ActionHandler<PutBlobRequest, PutBlobResponse> =
      ActionHandler { action, callback, _ ->
        compositeDisposable +=
            blobStorage
                .putBlob(action.key, Blob(action.data, action.type, action.name), action.expiry)
                .subscribeBy(
                    onError = { callback.onError(it) },
                    onComplete = { callback.onResult(PutBlobResponse, null) }
                )
      }

  override val getBlob: ActionHandler<GetBlobRequest, GetBlobResponse> =
      ActionHandler { action, callback, _ ->
        compositeDisposable +=
            blobStorage.getBlob(action.key)
                // A missing blob is reported as an absent value instead of completing empty.
                .map { Optional.of(it) }
                .switchIfEmpty(Single.just(Optional.absent()))
                .subscribeBy(
                    onError = { error -> callback.onError(error) },
                    onSuccess = { blobFileOptional ->
                      blobFileOptional.orNull()?.let {
                        // When a blob was found, its data, type and name are copied into a
                        // GetBlobResult. When the value is absent, the elvis branch sends an empty
                        // GetBlobResponse, so an unknown key is not reported as an error.
                        callback.onResult(
                            GetBlobResponse(
                                GetBlobResult(
                                    it.data,
                                    it.type,
                                    it.name
                                )
                            ),
                            null
                        )
                      }
                          ?: callback.onResult(GetBlobResponse(), null)
                    }
                )
      }

  /**
   * Removes the blob stored under the request key. Completion is answered with DeleteBlobResponse,
   * and any storage failure goes to callback.onError.
   */
  override val deleteBlob: ActionHandler<DeleteBlobRequest, DeleteBlobResponse> =
      ActionHandler { action, callback, _ ->
        compositeDisposable +=
            blobStorage
                .deleteBlob(action.key)
                .subscribeBy(
                    onError = { callback.onError(it) },
                    onComplete = { callback.onResult(DeleteBlobResponse, null) }
                )
      }

  override fun getCapabilities(): BlobStorageCapabilities {
    // The super<BlobStorageService> qualifier calls that interface's implementation rather than
    // the one from CrossplatformGeneratedService.
    return super<BlobStorageService>.getCapabilities()
  }
}
