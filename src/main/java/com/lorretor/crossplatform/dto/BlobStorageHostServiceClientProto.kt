package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.dto.BlobStorageHostServiceProto.BlobStorageCapabilities
import com.lorretor.crossplatform.dto.BlobStorageProto.DeleteBlobRequest
import com.lorretor.crossplatform.dto.BlobStorageProto.DeleteBlobResponse
import com.lorretor.crossplatform.dto.BlobStorageProto.GetBlobRequest
import com.lorretor.crossplatform.dto.BlobStorageProto.GetBlobResponse
import com.lorretor.crossplatform.dto.BlobStorageProto.PutBlobRequest
import com.lorretor.crossplatform.dto.BlobStorageProto.PutBlobResponse
import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.ResultCallback as a_2
import app.pipeline.Processor as b_2
import app.pipeline.ObjectResultCallback as c_2
import app.pipeline.ValueProvider as d_2
import app.pipeline.CallContext as f_2

/**
 * Groups the BlobStorage service interface; the outer class holds no state of its own.
 */
class BlobStorageHostServiceClientProto {

  /**
   * Unlike BaseNavigation, all three handlers are non-null and required, so there is no
   * CapabilityNotImplemented path.
   */
  interface BlobStorageService
    : CrossplatformService {

    val putBlob: b_2<PutBlobRequest, PutBlobResponse>

    val getBlob: b_2<GetBlobRequest, GetBlobResponse>

    val deleteBlob: b_2<DeleteBlobRequest, DeleteBlobResponse>

    override fun serviceIdentifier(): String = "BlobStorage"

    fun <T> toModel(command: d_2, t: Class<T>): T

    fun <T> asTyped(callback: c_2, t: Class<T>): a_2<T>

    // Always reports all three actions, since implementers must supply every handler.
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
      argument: d_2,
      callback: c_2,
      inboundStream: f_2?
    ) {
      // Only a name outside the three labels throws UnknownCapability. inboundStream is ignored
      // and null is passed as the third argument.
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

    // No channel actions; defers to the shared default.
    override fun runChannel(action: String, argument: d_2, inboundStream: Ec.f_2<d_2>): Ec.f_2<Any> {
      return CrossplatformService.Defaults.runChannel(action, argument, inboundStream)
    }
  }
}
