/*
 * Serves video playback requests from the cross-platform service layer by turning request protos
 * into calls on a VideoPlaybackHandler. Creating a session builds a render request from the
 * caller's input, then gets production info from a local export handler factory on the io
 * scheduler while the request's videos load, and passes both to the handler with the output size.
 * Destroy and seek requests go straight to the same handler. Both dependencies come from Providers
 * and are resolved at most once, on first use, so building the service does no work.
 */
package com.lorretor.crossplatform.ui.common.plugins

import capabilities.wrapSingle
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.playback.dto.VideoPlaybackHostServiceClientProto
import com.lorretor.crossplatform.playback.dto.VideoPlaybackProto.CreatePlaybackSession2Request
import com.lorretor.crossplatform.playback.dto.VideoPlaybackProto.CreatePlaybackSessionRequest
import com.lorretor.crossplatform.playback.dto.VideoPlaybackProto.CreatePlaybackSessionResponse
import com.lorretor.crossplatform.playback.dto.VideoPlaybackProto.CreatePlaybackSessionResponse.PlaybackSessionError
import com.lorretor.crossplatform.playback.dto.VideoPlaybackProto.DestroyPlaybackSessionRequest
import com.lorretor.crossplatform.playback.dto.VideoPlaybackProto.DestroyPlaybackSessionResponse
import com.lorretor.crossplatform.playback.dto.VideoPlaybackProto.SeekToTimeRequest
import com.lorretor.crossplatform.playback.dto.VideoPlaybackProto.SeekToTimeResponse
import com.lorretor.crossplatform.publish.dto.LocalRendererServiceProto.GetRenderResponse
import com.lorretor.export.persistance.ExportPersistence
import featureflags.FeatureFlag.ExportMetricForRendererEventFlag as EXPORT_METRIC_FOR_RENDERER_EVENT
import featureflags.FlagReader as FeatureFlags
import common.model.Size
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import localexport.LocalExportHandlerFactory
import localexport.RenderRequest
import rendering.OutputType
import scheduling.Schedulers
import app.pipeline.Processor as ActionHandler
import app.pipeline.CallContext as RequestContext
import app.pipeline.ResultCallback as ResponseCallback
import videoplayback.VideoPlaybackHandler
import videoplayback.outputSpecHeight
import videoplayback.outputSpecWidth
import javax.inject.Provider

class VideoPlaybackServiceImpl(
  private val serviceProvider: Provider<VideoPlaybackHandler>,
  private val localExportHandlerFactoryProvider: Provider<LocalExportHandlerFactory>,
  private val flags: FeatureFlags,
  private val schedulersProvider: Schedulers,
  options: CrossplatformGeneratedService.ServiceOptions,
) : CrossplatformGeneratedService(options), VideoPlaybackHostServiceClientProto.VideoPlaybackService {

  /**
   * Each handler below that reaches playback reads this one lazy value, so they all share a single
   * VideoPlaybackHandler obtained on first use.
   */
  private val serviceLazy: Lazy<VideoPlaybackHandler> = lazy { serviceProvider.get() }

  /**
   * Its first read happens inside the fromCallable in createPlaybackSession2, which is subscribed
   * on io, so the cost of get() stays off the calling thread.
   */
  private val localExportHandlerLazy: Lazy<LocalExportHandlerFactory> = lazy {
    localExportHandlerFactoryProvider.get()
  }

  override val createPlaybackSession: ActionHandler<CreatePlaybackSessionRequest, CreatePlaybackSessionResponse> =
    object : ActionHandler<CreatePlaybackSessionRequest, CreatePlaybackSessionResponse> {
      override fun process(
        action: CreatePlaybackSessionRequest,
        callback: ResponseCallback<CreatePlaybackSessionResponse>,
        requestContext: RequestContext?,
      ) {
        // Every call gets a PlaybackSessionError response and the handler is never reached.
        callback.onResult(PlaybackSessionError("No longer implemented"), null)
      }
    }

  override val createPlaybackSession2: ActionHandler<CreatePlaybackSession2Request, CreatePlaybackSessionResponse> =
    object : ActionHandler<CreatePlaybackSession2Request, CreatePlaybackSessionResponse> {
      override fun process(
        action: CreatePlaybackSession2Request,
        callback: ResponseCallback<CreatePlaybackSessionResponse>,
        requestContext: RequestContext?,
      ) {
        val input = action.input
        // The render spec is copied with its scale factor fixed at 1.0, so playback renders at the output
        // size given by outputSpec whatever scale the caller sent.
        val getReqPayload = GetRenderResponse(
          videoRendererSpec = input.renderSpec.copySafe(scaleFactor = 1.0),
          width = outputSpecWidth(input.outputSpec),
          height = outputSpecHeight(input.outputSpec),
          documentContentBlob = input.documentContentBlob,
          mediaMap = input.mediaMap,
          videoFiles = input.videoFiles,
          audioFiles = input.audioFiles,
          fontFiles = input.fontFiles,
          embeds = input.embeds,
          fontFallbackFamily = input.fontFallbackFamily,
          fontFallbackCssUrl = input.fontFallbackCssUrl,
          exportMetricForRenderer = flags[EXPORT_METRIC_FOR_RENDERER_EVENT],
          embargoedEmbeds = true,
          // As the service's other version asks: the renderer renders for playback.
          playback = true,
        )

        // Width and height are nullable and come from the same outputSpec as the payload's own
        // width and height, so both carry the same values.
        val width = outputSpecWidth(input.outputSpec)
        val height = outputSpecHeight(input.outputSpec)
        val renderRequest = RenderRequest(
          request = getReqPayload,
          width = width,
          height = height,
          outputType = OutputType.Video,
          persistence = ExportPersistence.Default,
        )
        // A Size exists only when both sides are non-null: width 1920 with height 1080 gives
        // Size(1920, 1080), but a null height gives null.
        val exportSize = width?.let { w -> height?.let { h -> Size(w, h) } }
        // An unknown size ends the call here, before the factory or the handler does any work.
        if (exportSize == null) {
          callback.onResult(PlaybackSessionError("Unknown size"), null)
          return
        }

        // Nothing runs until the zip below subscribes. Then the factory lookup and the
        // productionInfo call move to the io scheduler.
        val productionInfoSingle = Single.fromCallable { localExportHandlerLazy.value }
          .subscribeOn(schedulersProvider.io())
          .flatMap { factory -> factory.productionInfo(renderRequest) }
        // serviceLazy.value and loadVideos(action) are evaluated on the calling thread while the
        // zip is assembled. The zip waits for both sources, and an error in either one goes
        // straight to onError.
        Single.zip(productionInfoSingle, serviceLazy.value.loadVideos(action)) { productionInfo, videos ->
          Pair(productionInfo, videos)
        }
          .flatMap { (productionInfo, videos) ->
            serviceLazy.value.createPlaybackSession(productionInfo, videos, exportSize)
          }
          .subscribeBy(
            // Failures are reported to the caller as a PlaybackSessionError response
            onError = { error ->
              callback.onResult(PlaybackSessionError(error.message ?: "unknown"), null)
            },
            onSuccess = { response -> callback.onResult(response, null) },
          )
      }
    }

  override val destroyPlaybackSession: ActionHandler<DestroyPlaybackSessionRequest, DestroyPlaybackSessionResponse> =
    object : ActionHandler<DestroyPlaybackSessionRequest, DestroyPlaybackSessionResponse> {
      override fun process(
        action: DestroyPlaybackSessionRequest,
        callback: ResponseCallback<DestroyPlaybackSessionResponse>,
        requestContext: RequestContext?,
      ) {
        // Without subscribeOn, destroyPlaybackSession runs on the calling thread during
        // subscribeBy. Any exception it throws reaches the caller only as a generic
        // RuntimeException, and the original error is dropped.
        Single.fromCallable { serviceLazy.value.destroyPlaybackSession(action) }
          .subscribeBy(
            onError = { callback.onError(RuntimeException("Destroy session failed")) },
            onSuccess = { response -> callback.onResult(response, null) },
          )
      }
    }

  /**
   * seekToTime runs as soon as the lambda is called, and Single.just only wraps a result that is
   * already computed. An exception from the handler is therefore thrown from the lambda itself and
   * never becomes an error inside the Single.
   */
  override val seekToTime: ActionHandler<SeekToTimeRequest, SeekToTimeResponse> by wrapSingle { request: SeekToTimeRequest ->
    Single.just(serviceLazy.value.seekToTime(request))
  }
}
