/*
 * Exposes a blob store as a generated cross-platform service with three handlers: put, get and
 * delete. Each handler passes the request's fields to BlobStorage, subscribes to the result and
 * adds that subscription to disposables. Results reach the caller only through the small error and
 * success handler classes. Those classes turn a stream failure into callback.onError and a success
 * into a response through callback.onResult. The getters return handlers that are built once, when
 * the plugin is constructed.
 */
package com.lorretor.crossplatform.blobstorage

import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.BlobStorageHostServiceClientProto
import com.lorretor.crossplatform.dto.BlobStorageProto.DeleteBlobRequest
import com.lorretor.crossplatform.dto.BlobStorageProto.DeleteBlobResponse
import com.lorretor.crossplatform.dto.BlobStorageProto.GetBlobRequest
import com.lorretor.crossplatform.dto.BlobStorageProto.GetBlobResponse
import com.lorretor.crossplatform.dto.BlobStorageProto.PutBlobRequest
import com.lorretor.crossplatform.dto.BlobStorageProto.PutBlobResponse
import rx.Single
import rxkotlin.plusAssign
import rxkotlin.subscribeBy
import app.pipeline.Processor as ServiceHandler
import util.Optional

class BlobStorageServicePlugin(
    blobStorage: BlobStorage,
    options: CrossplatformGeneratedService.Options
) : BlobStorageHostServiceClientProto.BlobStorageService(options) {

  /**
   * Request fields map one to one: key stays the storage key, data, type and name form the blob,
   * and expiry becomes expiryMs.
   */
  private val putBlob =
      ServiceHandler<PutBlobRequest, PutBlobResponse> { action, callback, _ ->
        disposables += blobStorage.putBlob(
            key = action.key,
            blob = BlobStorage.Blob(
                data = action.data,
                type = action.type,
                name = action.name
            ),
            expiryMs = action.expiry
        )
            .subscribeBy(
                PutBlobErrorHandler(callback),
                PutBlobSuccessHandler(callback)
            )
      }

  private val getBlob =
      ServiceHandler<GetBlobRequest, GetBlobResponse> { action, callback, _ ->
        // A missing blob still answers, with an absent value
        disposables += blobStorage.getBlob(key = action.key)
            .map { Optional.of(it) }
            .switchIfEmpty(Single.just(Optional.absent()))
            .subscribeBy(
                GetBlobErrorHandler(callback),
                GetBlobSuccessHandler(callback)
            )
      }

  private val deleteBlob =
      ServiceHandler<DeleteBlobRequest, DeleteBlobResponse> { action, callback, _ ->
        disposables += blobStorage.deleteBlob(key = action.key)
            .subscribeBy(
                DeleteBlobErrorHandler(callback),
                DeleteBlobSuccessHandler(callback)
            )
      }

  override fun getPutBlob(): ServiceHandler<PutBlobRequest, PutBlobResponse> {
    return putBlob
  }

  override fun getGetBlob(): ServiceHandler<GetBlobRequest, GetBlobResponse> {
    return getBlob
  }

  override fun getDeleteBlob(): ServiceHandler<DeleteBlobRequest, DeleteBlobResponse> {
    return deleteBlob
  }
}
