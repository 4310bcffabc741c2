/*
 * Serves the video playback host service by sending its calls to a VideoPlaybackSessionService.
 * The first session-creation entry point goes to a handler that always answers with an error.
 * createPlaybackSession2 first renders the scene locally through a LocalExportHandlerFactory, then
 * opens a session for the prepared render. The session service and the export factory are fetched
 * from their providers on first use and reused for later calls. Destroy and seek calls go straight
 * to the session service.
 */
package com.lorretor.crossplatform.ui.common.plugins

import capabilities.capability
import app.pipeline.Processor as Capability
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import app.pipeline.ResultCallback as ServiceCallback
import app.pipeline.CallContext as ServiceContext
import com.lorretor.crossplatform.playback.dto.VideoPlaybackHostServiceClientProto
import com.lorretor.crossplatform.playback.dto.VideoPlaybackProto.CreatePlaybackSession2Request
import com.lorretor.crossplatform.playback.dto.VideoPlaybackProto.CreatePlaybackSessionResponse
import com.lorretor.crossplatform.playback.dto.VideoPlaybackProto.DestroyPlaybackSessionRequest
import com.lorretor.crossplatform.playback.dto.VideoPlaybackProto.DestroyPlaybackSessionResponse
import com.lorretor.crossplatform.playback.dto.VideoPlaybackProto.SeekToTimeRequest
import com.lorretor.crossplatform.playback.dto.VideoPlaybackProto.SeekToTimeResponse
import com.lorretor.crossplatform.publish.dto.LocalRendererServiceProto.GetRenderResponse
import com.lorretor.export.persistance.ExportPersistence
import feature.FeatureFlags
import feature.Features
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy
import javax.inject.Provider
import localexport.LocalExportHandlerFactory
import localexport.LocalExportRequest
import media.ImageFileType
import playback.VideoPlaybackSessionService
import playback.height
import playback.width
import scheduling.Schedulers

class VideoPlaybackServicePlugin(
    serviceProvider: Provider<VideoPlaybackSessionService>,
    localExportHandlerFactoryProvider: Provider<LocalExportHandlerFactory>,
    private val flags: FeatureFlags,
    private val schedulersProvider: Schedulers,
    options: CrossplatformGeneratedService.Options,
) : VideoPlaybackHostServiceClientProto.VideoPlaybackService(options) {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first accesses still call
     * serviceProvider.get() only once.
     */
    private val service: Lazy<VideoPlaybackSessionService> = lazy { serviceProvider.get() }

    /**
     * This is first read inside the fromCallable of createPlaybackSession2, so the provider's
     * get() runs on the io scheduler rather than on the caller's thread.
     */
    private val localExportHandler: Lazy<LocalExportHandlerFactory> =
        lazy { localExportHandlerFactoryProvider.get() }

    /**
     * The old entry point stays wired, but only to the handler that replies with
     * PlaybackSessionError.
     */
    override val createPlaybackSession = UnsupportedCreatePlaybackSessionHandler()

    // Renders the scene locally first, then opens a playback session for the render result.
    override val createPlaybackSession2 =
        object : Capability<CreatePlaybackSession2Request, CreatePlaybackSessionResponse> {
            override fun process(
                request: CreatePlaybackSession2Request,
                callback: ServiceCallback<CreatePlaybackSessionResponse>,
                userInteractionToken: ServiceContext?
            ) {
                // The render request comes from the session input. The renderSpec copy clears name
                // and forces scale to 1.0, and outputSpec's width and height are given both to
                // GetRenderResponse and to LocalExportRequest. offline reads the OfflineRendering
                // flag at each call, and playback is set to true.
                val exportRequest = request.input.run {
                    LocalExportRequest(
                        request = GetRenderResponse(
                            renderSpec = renderSpec.copy(
                                name = null,
                                scale = 1.0,
                            ),
                            width = outputSpec.width,
                            height = outputSpec.height,
                            documentContentBlob = documentContentBlob,
                            mediaMap = mediaMap,
                            videoFiles = videoFiles,
                            audioFiles = audioFiles,
                            fontFiles = fontFiles,
                            embeds = embeds,
                            fontFallbackFamily = fontFallbackFamily,
                            fontFallbackCssUrl = fontFallbackCssUrl,
                            offline = flags.isEnabled(Features.OfflineRendering),
                            playback = true,
                        ),
                        width = outputSpec.width,
                        height = outputSpec.height,
                        format = ImageFileType.Format,
                        persistence = ExportPersistence.Empty
                    )
                }
                // The factory is resolved on io, create(exportRequest).prepare() produces the
                // render, and the session service then opens a session from the original request
                // plus that render. A failure at any step becomes a PlaybackSessionError carrying
                // the throwable's message, or "unknown" when the message is null. There is no
                // observeOn, so the callback runs on whichever thread emits last.
                Single.fromCallable { localExportHandler.value }
                    .subscribeOn(schedulersProvider.io())
                    .flatMap { it.create(exportRequest).prepare() }
                    .flatMap { service.value.createPlaybackSession(request, it) }
                    .subscribeBy(
                        onError = {
                            callback.onResult(CreatePlaybackSessionResponse.PlaybackSessionError(it.message ?: "unknown"), null)
                        },
                        onSuccess = { callback.onResult(it, null) }
                    )
            }
        }

    override val destroyPlaybackSession =
        object : Capability<DestroyPlaybackSessionRequest, DestroyPlaybackSessionResponse> {
            override fun process(
                request: DestroyPlaybackSessionRequest,
                callback: ServiceCallback<DestroyPlaybackSessionResponse>,
                userInteractionToken: ServiceContext?
            ) {
                // There is no subscribeOn, so destroyPlaybackSession runs on the calling thread
                // during subscribe. If it throws, the callback receives a new RuntimeException,
                // and the original throwable is not passed along.
                Single.fromCallable { service.value.destroyPlaybackSession(request) }
                    .subscribeBy(
                        onError = { callback.onError(RuntimeException("Destroy session failed")) },
                        onSuccess = { callback.onResult(it, null) }
                    )
            }
        }

    /**
     * Single.just takes a value that has already been computed, so seekToTime runs when the lambda
     * is invoked. An exception from it is thrown out of the lambda rather than emitted as a Single
     * error.
     */
    override val seekToTime by capability<SeekToTimeRequest, SeekToTimeResponse> { request ->
        Single.just(service.value.seekToTime(request))
    }
}
