/*
 * Routes string-named playback actions from a cross-platform call to typed handlers that an
 * implementing service supplies. An implementer provides three required session handlers and up to
 * four optional ones that default to null. It also provides toModel and asTyped, which turn the
 * untyped argument and callback into each action's request and response types. run picks the
 * handler by action name, converts the argument, wraps the callback and hands both to that
 * handler.
 */
package com.lorretor.crossplatform.playback.dto

import app.pipeline.ValueProvider as Argument
import app.pipeline.ObjectResultCallback as Callback
import app.pipeline.Processor as CapabilityHandler
import app.pipeline.CallContext as Sender
import app.pipeline.ResultCallback as TypedCallback
import com.lorretor.crossplatform.playback.dto.VideoPlaybackHostServiceProto.VideoPlaybackCapabilities
import com.lorretor.crossplatform.playback.dto.VideoPlaybackProto.CreatePlaybackSession2Request
import com.lorretor.crossplatform.playback.dto.VideoPlaybackProto.CreatePlaybackSessionRequest
import com.lorretor.crossplatform.playback.dto.VideoPlaybackProto.CreatePlaybackSessionResponse
import com.lorretor.crossplatform.playback.dto.VideoPlaybackProto.DestroyPlaybackSessionRequest
import com.lorretor.crossplatform.playback.dto.VideoPlaybackProto.DestroyPlaybackSessionResponse
import com.lorretor.crossplatform.playback.dto.VideoPlaybackProto.NextAudioFrameRequest
import com.lorretor.crossplatform.playback.dto.VideoPlaybackProto.NextAudioFrameResponse
import com.lorretor.crossplatform.playback.dto.VideoPlaybackProto.NextVideoFrameRequest
import com.lorretor.crossplatform.playback.dto.VideoPlaybackProto.NextVideoFrameResponse
import com.lorretor.crossplatform.playback.dto.VideoPlaybackProto.SeekToTimeRequest
import com.lorretor.crossplatform.playback.dto.VideoPlaybackProto.SeekToTimeResponse
import com.lorretor.crossplatform.playback.dto.VideoPlaybackProto.UpdatePlaybackSessionRequest
import com.lorretor.crossplatform.playback.dto.VideoPlaybackProto.UpdatePlaybackSessionResponse
import com.lorretor.crossplatform.service.api.CrossplatformService

object VideoPlaybackHostServiceClientProto {

  /**
   * Implementers must supply the three non-null handlers and both converters, while
   * serviceIdentifier, capabilities and run come with default bodies built from those members.
   */
  interface VideoPlaybackService : CrossplatformService {
    /**
     * Same string as the serviceName reported in capabilities.
     */
    override fun serviceIdentifier(): String = "VideoPlayback"

    /**
     * run calls this once per dispatched action so each handler gets a callback typed to its
     * response class, and both create actions ask for CreatePlaybackSessionResponse.
     */
    fun <T> asTyped(callback: Callback, type: Class<T>): TypedCallback<T>

    /**
     * Evaluated as an argument before process is invoked, so a conversion failure stops the call
     * before the handler runs.
     */
    fun <T> toModel(argument: Argument, type: Class<T>): T

    /**
     * Required with no default, and run calls it directly without a null check.
     */
    val createPlaybackSession:
      CapabilityHandler<CreatePlaybackSessionRequest, CreatePlaybackSessionResponse>

    val createPlaybackSession2:
      CapabilityHandler<CreatePlaybackSession2Request, CreatePlaybackSessionResponse>

    val destroyPlaybackSession:
      CapabilityHandler<DestroyPlaybackSessionRequest, DestroyPlaybackSessionResponse>

    /**
     * Left at null, the seekToTime branch of run throws CapabilityNotImplemented, and capabilities
     * reports no seekToTime entry.
     */
    val seekToTime: CapabilityHandler<SeekToTimeRequest, SeekToTimeResponse>?
      get() = null

    /**
     * Null by default, in which case run throws CapabilityNotImplemented for nextVideoFrame.
     */
    val nextVideoFrame: CapabilityHandler<NextVideoFrameRequest, NextVideoFrameResponse>?
      get() = null

    /**
     * Null by default, in which case run throws CapabilityNotImplemented for nextAudioFrame.
     */
    val nextAudioFrame: CapabilityHandler<NextAudioFrameRequest, NextAudioFrameResponse>?
      get() = null

    /**
     * Null by default, which both drops updatePlaybackSession from capabilities and makes run
     * throw CapabilityNotImplemented for it.
     */
    val updatePlaybackSession: CapabilityHandler<UpdatePlaybackSessionRequest,
        UpdatePlaybackSessionResponse>?
      get() = null

    // Optional capabilities are only advertised when a handler is provided; the capabilities message names the
    // session, seek and update actions alone.
    override val capabilities: VideoPlaybackCapabilities
      get() = VideoPlaybackCapabilities(
        serviceName = "VideoPlayback",
        createPlaybackSession2 = "createPlaybackSession2",
        destroyPlaybackSession = "destroyPlaybackSession",
        seekToTime = "seekToTime".takeIf { seekToTime != null },
        updatePlaybackSession = "updatePlaybackSession".takeIf { updatePlaybackSession != null }
    )

    /**
     * For example, action "seekToTime" on an implementation that keeps the null default never
     * reaches toModel, because the safe call short-circuits to null and the elvis throws
     * CapabilityNotImplemented("seekToTime"). Every branch passes null as the handler's third
     * argument instead of sender.
     */
    override fun run(
      action: String,
      argument: Argument,
      callback: Callback,
      sender: Sender?
    ) {
      // Matching is exact on the action string, so any name outside these seven, including one
      // differing only in case, throws UnknownCapability.
      when (action) {
        "createPlaybackSession" -> createPlaybackSession.process(
                toModel(argument, CreatePlaybackSessionRequest::class.java),
                asTyped(callback, CreatePlaybackSessionResponse::class.java),
                null)
        "createPlaybackSession2" -> createPlaybackSession2.process(
                toModel(argument, CreatePlaybackSession2Request::class.java),
                asTyped(callback, CreatePlaybackSessionResponse::class.java),
                null)
        "destroyPlaybackSession" -> destroyPlaybackSession.process(
                toModel(argument, DestroyPlaybackSessionRequest::class.java),
                asTyped(callback, DestroyPlaybackSessionResponse::class.java),
                null)
        "seekToTime" ->
                seekToTime?.process(
                    toModel(argument, SeekToTimeRequest::class.java),
                    asTyped(callback, SeekToTimeResponse::class.java),
                    null
                ) ?: throw CrossplatformService.CapabilityNotImplemented(action)
        "nextVideoFrame" ->
                nextVideoFrame?.process(
                    toModel(argument, NextVideoFrameRequest::class.java),
                    asTyped(callback, NextVideoFrameResponse::class.java),
                    null
                ) ?: throw CrossplatformService.CapabilityNotImplemented(action)
        "nextAudioFrame" ->
                nextAudioFrame?.process(
                    toModel(argument, NextAudioFrameRequest::class.java),
                    asTyped(callback, NextAudioFrameResponse::class.java),
                    null
                ) ?: throw CrossplatformService.CapabilityNotImplemented(action)
        "updatePlaybackSession" ->
                updatePlaybackSession?.process(
                    toModel(argument, UpdatePlaybackSessionRequest::class.java),
                    asTyped(callback, UpdatePlaybackSessionResponse::class.java),
                    null
                ) ?: throw CrossplatformService.CapabilityNotImplemented(action)
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }
  }
}
