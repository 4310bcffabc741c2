/*
 * Dispatches blob put, get and delete actions from a cross-platform host to typed handlers. All
 * three Processor properties are abstract, so an implementation must supply each of them, and
 * capabilities always lists all three names. run converts the argument with toModel, wraps the
 * callback with asTyped and calls the matching handler; names other than the three throw
 * UnknownCapability.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.dto.BlobStorageHostServiceProto.BlobStorageCapabilities
import com.lorretor.crossplatform.dto.BlobStorageProto.DeleteBlobRequest
import com.lorretor.crossplatform.dto.BlobStorageProto.DeleteBlobResponse
import com.lorretor.crossplatform.dto.BlobStorageProto.GetBlobRequest
import com.lorretor.crossplatform.dto.BlobStorageProto.GetBlobResponse
import com.lorretor.crossplatform.dto.BlobStorageProto.PutBlobRequest
import com.lorretor.crossplatform.dto.BlobStorageProto.PutBlobResponse
import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.ResultCallback
import app.pipeline.Processor
import app.pipeline.ObjectResultCallback
import app.pipeline.ValueProvider
import app.pipeline.CallContext
import kotlinx.coroutines.flow.Flow

class BlobStorageHostServiceClientProto {

  interface BlobStorageService
    : CrossplatformService {

    // Required, with no default, so run calls it directly without a null check and
    // CapabilityNotImplemented cannot arise here.
    val putBlob: Processor<PutBlobRequest, PutBlobResponse>

    val getBlob: Processor<GetBlobRequest, GetBlobResponse>

    val deleteBlob: Processor<DeleteBlobRequest, DeleteBlobResponse>

    override fun serviceIdentifier(): String = "BlobStorage"

    fun <T> toModel(command: ValueProvider, t: Class<T>): T

    fun <T> asTyped(callback: ObjectResultCallback, t: Class<T>): ResultCallback<T>

    // Constant content: every field is a fixed name because no handler can be absent. The
    // service-name field here is called service, not serviceName.
    override val capabilities: BlobStorageCapabilities get() {
      return BlobStorageCapabilities(
        service = "BlobStorage",
        putBlob = "putBlob",
        getBlob = "getBlob",
        deleteBlob = "deleteBlob"
      )
    }

    override fun run(
      action: String,
      argument: ValueProvider,
      callback: ObjectResultCallback,
      inboundStream: CallContext?
    ) {
      // Each branch converts the argument, wraps the callback and processes the request in one
      // expression; inboundStream is ignored, and null goes to the handler as its third argument.
      when (action) {
        "putBlob" -> {
          putBlob.process(toModel(argument, PutBlobRequest::class.java), asTyped(callback, PutBlobResponse::class.java), null)
        }
        "getBlob" -> {
          getBlob.process(toModel(argument, GetBlobRequest::class.java), asTyped(callback, GetBlobResponse::class.java), null)
        }
        "deleteBlob" -> {
          deleteBlob.process(toModel(argument, DeleteBlobRequest::class.java), asTyped(callback, DeleteBlobResponse::class.java), null)
        }
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    // Forwarded unchanged to the shared default channel handling; blob storage adds no streaming
    // actions of its own.
    override fun runChannel(action: String, argument: ValueProvider, inboundStream: Flow<ValueProvider>): Flow<Any> {
      return CrossplatformService.Defaults.runChannel(action, argument, inboundStream)
    }
  }
}
