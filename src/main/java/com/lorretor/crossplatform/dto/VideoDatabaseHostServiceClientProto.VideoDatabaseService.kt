/*
 * Declares the VideoDatabase host service contract. It has three required processors (insertVideo,
 * getVideo, getVideoBatch) and two optional ones (importVideo, findVideosByIds) that default to
 * null. An implementation supplies the processors it supports, along with toModel, which turns the
 * raw argument into a typed request, and asTyped, which adapts the untyped callback to a typed
 * response. The run method picks the processor by action name and passes it the converted request
 * and wrapped callback. The capabilities getter advertises the required actions plus each optional
 * one whose processor is non-null.
 */
package com.lorretor.crossplatform.dto

import android.content.pm.PackageManager
import com.lorretor.crossplatform.dto.CordovaVideoDatabaseHostServiceProto.VideoDatabaseCapabilities
import com.lorretor.crossplatform.service.api.CrossplatformService
import com.lorretor.crossplatform.video.dto.CordovaVideoDatabaseProto.FindVideosByIdsRequest
import com.lorretor.crossplatform.video.dto.CordovaVideoDatabaseProto.FindVideosByIdsResponse
import com.lorretor.crossplatform.video.dto.CordovaVideoDatabaseProto.GetVideoBatchRequest
import com.lorretor.crossplatform.video.dto.CordovaVideoDatabaseProto.GetVideoBatchResponse
import com.lorretor.crossplatform.video.dto.CordovaVideoDatabaseProto.GetVideoRequest
import com.lorretor.crossplatform.video.dto.CordovaVideoDatabaseProto.GetVideoResponse
import com.lorretor.crossplatform.video.dto.CordovaVideoDatabaseProto.ImportVideoRequest
import com.lorretor.crossplatform.video.dto.CordovaVideoDatabaseProto.ImportVideoResponse
import com.lorretor.crossplatform.video.dto.CordovaVideoDatabaseProto.InsertVideoRequest
import com.lorretor.crossplatform.video.dto.CordovaVideoDatabaseProto.InsertVideoResponse
import com.fasterxml.jackson.core.JsonProcessingException
import java.util.concurrent.ExecutionException
import app.pipeline.ResultCallback
import app.pipeline.Processor
import app.pipeline.ObjectResultCallback
import app.pipeline.ValueProvider
import app.pipeline.CallContext
import org.json.JSONException
import kotlinx.coroutines.flow.Flow

class VideoDatabaseHostServiceClientProto {

  interface VideoDatabaseService : CrossplatformService {

    override fun serviceIdentifier(): String = "VideoDatabase"

    // Optional capabilities are only advertised when implemented
    override val capabilities: VideoDatabaseCapabilities
      get() {

        // Optional names turn into null through takeIf when their processor is absent, so each
        // name keeps a fixed position. For example, an implementation that adds only
        // findVideosByIds gives VideoDatabase, insertVideo, getVideo, getVideoBatch, null,
        // findVideosByIds.
        return VideoDatabaseCapabilities.invoke(
            "VideoDatabase",
            "insertVideo",
            "getVideo",
            "getVideoBatch",
            "importVideo".takeIf { importVideo != null },
            "findVideosByIds".takeIf { findVideosByIds != null }
        )
      }

    val insertVideo: Processor<InsertVideoRequest, InsertVideoResponse>

    val getVideo: Processor<GetVideoRequest, GetVideoResponse>

    val getVideoBatch: Processor<GetVideoBatchRequest, GetVideoBatchResponse>

    /**
     * Returning a processor from an override is all that is needed to enable the importVideo
     * branch of run and to add the action to capabilities.
     */
    val importVideo: Processor<ImportVideoRequest, ImportVideoResponse>?
      get() = null

    val findVideosByIds: Processor<FindVideosByIdsRequest, FindVideosByIdsResponse>?
      get() = null

    @Throws(
        PackageManager.NameNotFoundException::class,
        JsonProcessingException::class,
        ExecutionException::class,
        JSONException::class)
    override fun run(
      action: String,
      argument: ValueProvider,
      callback: ObjectResultCallback,
      inboundStream: CallContext?
    ) {
      // Required actions call their processor directly because those properties are non-nullable.
      // Optional actions go through a null check first, and any other name throws
      // UnknownCapability.
      when (action) {

        "insertVideo" -> {
          insertVideo.process(
              toModel(argument, InsertVideoRequest::class.java),
              asTyped(callback, InsertVideoResponse::class.java),
              null)
        }

        "getVideo" -> {
          getVideo.process(
              toModel(argument, GetVideoRequest::class.java),
              asTyped(callback, GetVideoResponse::class.java),
              null)
        }

        "getVideoBatch" -> {
          getVideoBatch.process(
              toModel(argument, GetVideoBatchRequest::class.java),
              asTyped(callback, GetVideoBatchResponse::class.java),
              null)
        }

        "importVideo" -> {
          // Reading the getter once into a local lets the compiler smart-cast it after the null
          // check. With the default getter, this throws CapabilityNotImplemented, not
          // UnknownCapability.
          val importVideo = importVideo
              ?: throw CrossplatformService.CapabilityNotImplemented(action)
          importVideo.process(
              toModel(argument, ImportVideoRequest::class.java),
              asTyped(callback, ImportVideoResponse::class.java),
              null)
        }

        "findVideosByIds" -> {
          val findVideosByIds = findVideosByIds
              ?: throw CrossplatformService.CapabilityNotImplemented(action)
          findVideosByIds.process(
              toModel(argument, FindVideosByIdsRequest::class.java),
              asTyped(callback, FindVideosByIdsResponse::class.java),
              null)
        }

        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    override fun runChannel(
      action: String,
      argument: ValueProvider,
      inboundStream: Flow<out ValueProvider>
    ): Flow<Any> {

      CrossplatformService.Defaults.runChannel(action, argument, inboundStream)
      throw NullPointerException()
    }

    /**
     * Implementations decide how the raw value is parsed. The run method calls this before the
     * processor and catches nothing, so a conversion exception propagates out of run itself.
     */
    fun <T> toModel(
      argument: ValueProvider,
      clazz: Class<T>
    ): T

    fun <T> asTyped(callback: ObjectResultCallback, clazz: Class<T>): ResultCallback<T>
  }
}
