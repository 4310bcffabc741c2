package com.lorretor.crossplatform.dto

import android.content.pm.PackageManager
import com.lorretor.crossplatform.service.api.CrossplatformService
import com.fasterxml.jackson.core.JsonProcessingException
import java.util.concurrent.ExecutionException
import app.pipeline.ResultCallback as a_2
import app.pipeline.Processor as b_2
import app.pipeline.ObjectResultCallback as c_2
import app.pipeline.ValueProvider as d_2
import app.pipeline.CallContext as f_2
import org.json.JSONException

class ObsaLinHostServiceClientProto {

  interface ObsaLinService : CrossplatformService {
    val upload: b_2<ObsaLinProto.UploadRequest, ObsaLinProto.UploadResponse>

    val download: b_2<ObsaLinProto.DownloadRequest, ObsaLinProto.DownloadResponse>

    // Optional capabilities; null when not supported.
    val downloadBlob: b_2<ObsaLinProto.DownloadBlobRequest, ObsaLinProto.DownloadBlobResponse>?
      get() = null

    /**
     * Like downloadBlob, this defaults to null, so implementers must override it to turn the
     * action on.
     */
    val downloadBlobV2: b_2<ObsaLinProto.DownloadBlobV2Request, ObsaLinProto.DownloadBlobV2Response>?
      get() = null

    val createUploadUrl: b_2<ObsaLinProto.CreateUploadUrlRequest, ObsaLinProto.CreateUploadUrlResponse>?
      get() = null

    val downloadV2: b_2<ObsaLinProto.DownloadV2Request, ObsaLinProto.DownloadV2Response>?
      get() = null

    fun <T> asTyped(callback: c_2, clazz: Class<T>): a_2<T>

    fun <T> toModel(argument: d_2, clazz: Class<T>): T

    override fun serviceIdentifier() = "ObsaLin"

    /**
     * Optional actions go in as null when their handler is null, so only supported actions are
     * advertised; download comes before upload here, unlike the order of the properties.
     */
    override val capabilities get() = ObsaLinHostServiceProto.ObsaLinCapabilities.invoke(
        "ObsaLin",
        "download",
        "upload",
        if (downloadBlob != null) "downloadBlob" else null,
        if (downloadBlobV2 != null) "downloadBlobV2" else null,
        if (createUploadUrl != null) "createUploadUrl" else null,
        if (downloadV2 != null) "downloadV2" else null,
    )

    @Throws(
        PackageManager.NameNotFoundException::class,
        JsonProcessingException::class,
        ExecutionException::class,
        JSONException::class
    )
    override fun run(
        action: String,
        argument: d_2,
        callback: c_2,
        inboundStream: f_2?
    ) {
      // Required actions call their handler directly. Optional ones throw CapabilityNotImplemented
      // when the handler is null, which keeps them apart from UnknownCapability for names that are
      // not known at all.
      return when (action) {
        "upload" ->
          upload.process(
              toModel(argument, ObsaLinProto.UploadRequest::class.java),
              asTyped(callback, ObsaLinProto.UploadResponse::class.java),
              null
          )
        "download" ->
          download.process(
              toModel(argument, ObsaLinProto.DownloadRequest::class.java),
              asTyped(callback, ObsaLinProto.DownloadResponse::class.java),
              null
          )
        "downloadBlob" ->
          (downloadBlob ?: throw CrossplatformService.CapabilityNotImplemented(action)).process(
              toModel(argument, ObsaLinProto.DownloadBlobRequest::class.java),
              asTyped(callback, ObsaLinProto.DownloadBlobResponse::class.java),
              null
          )
        "downloadBlobV2" ->
          (downloadBlobV2 ?: throw CrossplatformService.CapabilityNotImplemented(action)).process(
              toModel(argument, ObsaLinProto.DownloadBlobV2Request::class.java),
              asTyped(callback, ObsaLinProto.DownloadBlobV2Response::class.java),
              null
          )
        "createUploadUrl" ->
          (createUploadUrl ?: throw CrossplatformService.CapabilityNotImplemented(action)).process(
              toModel(argument, ObsaLinProto.CreateUploadUrlRequest::class.java),
              asTyped(callback, ObsaLinProto.CreateUploadUrlResponse::class.java),
              null
          )
        "downloadV2" ->
          (downloadV2 ?: throw CrossplatformService.CapabilityNotImplemented(action)).process(
              toModel(argument, ObsaLinProto.DownloadV2Request::class.java),
              asTyped(callback, ObsaLinProto.DownloadV2Response::class.java),
              null
          )
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    // No channel actions; defers to the default handling.
    override fun runChannel(action: String, argument: d_2, inboundStream: Ec.f_2<out d_2>): Ec.f_2<Any> =
        super.runChannel(action, argument, inboundStream)
  }
}
