/*
 * Declares a service contract with two required actions, upload and download, and four optional
 * ones whose processors default to null. run sends each action name to its processor after toModel
 * decodes the argument into that action's request class and asTyped wraps the callback for its
 * response class. An optional action whose processor is null throws CapabilityNotImplemented, and
 * an unrecognized name throws UnknownCapability. The capabilities getter reads the same nullable
 * properties, so what is advertised matches what run can serve.
 */
package com.lorretor.crossplatform.dto

import android.content.pm.PackageManager
import com.lorretor.crossplatform.service.api.CrossplatformService
import com.fasterxml.jackson.core.JsonProcessingException
import java.util.concurrent.ExecutionException
import app.pipeline.ResultCallback
import app.pipeline.Processor
import app.pipeline.ObjectResultCallback
import app.pipeline.ValueProvider
import app.pipeline.CallContext
import org.json.JSONException
import kotlinx.coroutines.flow.Flow

class ObsaLinHostServiceClientProto {

  interface ObsaLinService : CrossplatformService {
    /**
     * Required, with no default, so the upload and download actions never throw
     * CapabilityNotImplemented.
     */
    val upload: Processor<ObsaLinProto.UploadRequest, ObsaLinProto.UploadResponse>

    val download: Processor<ObsaLinProto.DownloadRequest, ObsaLinProto.DownloadResponse>

    // Optional capabilities; null when not supported.
    val downloadBlob: Processor<ObsaLinProto.DownloadBlobRequest, ObsaLinProto.DownloadBlobResponse>?
      get() = null

    val downloadBlobV2: Processor<ObsaLinProto.DownloadBlobV2Request, ObsaLinProto.DownloadBlobV2Response>?
      get() = null

    val createUploadUrl: Processor<ObsaLinProto.CreateUploadUrlRequest, ObsaLinProto.CreateUploadUrlResponse>?
      get() = null

    val downloadV2: Processor<ObsaLinProto.DownloadV2Request, ObsaLinProto.DownloadV2Response>?
      get() = null

    /**
     * The implementation decides how the untyped callback is adapted to a ResultCallback for each
     * response class.
     */
    fun <T> asTyped(callback: ObjectResultCallback, clazz: Class<T>): ResultCallback<T>

    /**
     * run calls this before process, so a decoding failure ends the call before any processor
     * runs.
     */
    fun <T> toModel(argument: ValueProvider, clazz: Class<T>): T

    override fun serviceIdentifier() = "ObsaLin"

    /**
     * Recomputed on every read: each optional name appears only when its processor is non-null,
     * and null fills its slot otherwise. For example, an implementation overriding only downloadV2
     * advertises "downloadV2" with null for downloadBlob, downloadBlobV2 and createUploadUrl.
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

    /**
     * Declares these checked exceptions for Java callers; Kotlin itself does not enforce them.
     */
    @Throws(
        PackageManager.NameNotFoundException::class,
        JsonProcessingException::class,
        ExecutionException::class,
        JSONException::class
    )
    override fun run(
        action: String,
        argument: ValueProvider,
        callback: ObjectResultCallback,
        inboundStream: CallContext?
    ) {
      // For optional actions the elvis check on the receiver runs before toModel, so a missing
      // processor throws CapabilityNotImplemented without decoding the argument. Every branch
      // passes null as the third process argument.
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
    override fun runChannel(action: String, argument: ValueProvider, inboundStream: Flow<out ValueProvider>): Flow<Any> =
        super.runChannel(action, argument, inboundStream)
  }
}
