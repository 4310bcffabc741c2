/*
 * Adapts the local video playback service to string-keyed dispatch. An implementer supplies typed
 * handlers plus the two converters, toModel and asTyped, and the interface's default members route
 * each call by its action name. Unary actions enter through run: it converts the argument to the
 * request class, wraps the untyped callback in a typed one and passes both to the matching
 * Processor. The two channel actions enter through runChannel, which returns the result of the
 * matching Transformer. The capabilities getter is rebuilt on every read from which optional
 * handlers are non-null, so what is advertised and what run accepts come from the same properties.
 */
package com.lorretor.crossplatform.playback.dto

import com.lorretor.crossplatform.playback.dto.LocalVideoPlaybackHostServiceProto.LocalVideoPlaybackHostServiceCapabilities
import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.ResultCallback
import app.pipeline.Processor
import app.pipeline.ObjectResultCallback
import app.pipeline.ValueProvider
import app.pipeline.CallContext
import app.pipeline.Transformer
import kotlinx.coroutines.flow.Flow

/**
 * Local video playback host service: the player's calls (seven required) and the state and playback time channels, mapped by their *Flow files.
 */
object LocalVideoPlaybackHostServiceClientProto {
  /**
   * An implementation must provide the seven non-null Processors and both converters. Each
   * optional handler defaults to null through its getter, which hides it from capabilities and
   * makes its dispatch throw CapabilityNotImplemented.
   */
  interface LocalVideoPlaybackService : CrossplatformService {
    val initializePlayer: Processor<LocalVideoPlaybackProto.InitializePlayerRequest, LocalVideoPlaybackProto.InitializePlayerResponse>

    /**
     * Because the default is a getter and capabilities reads these properties again on each
     * access, an override whose value changes over time also changes what is advertised from one
     * read to the next.
     */
    val prefetchMediaAssets: Processor<LocalVideoPlaybackProto.PrefetchMediaAssetsRequest, LocalVideoPlaybackProto.PrefetchMediaAssetsResponse>?
      get() = null

    val updateDocument: Processor<LocalVideoPlaybackProto.UpdateDocumentRequest, LocalVideoPlaybackProto.UpdateDocumentResponse>

    val updatePlayerBounds: Processor<LocalVideoPlaybackProto.UpdatePlayerBoundsRequest, LocalVideoPlaybackProto.UpdatePlayerBoundsResponse>

    val showPlayer: Processor<LocalVideoPlaybackProto.ShowPlayerRequest, LocalVideoPlaybackProto.ShowPlayerResponse>

    val hidePlayer: Processor<LocalVideoPlaybackProto.HidePlayerRequest, LocalVideoPlaybackProto.HidePlayerResponse>

    /**
     * play, pause and seekToTime are all optional, so a player can be initialized, shown and
     * hidden even when none of these three is served.
     */
    val play: Processor<LocalVideoPlaybackProto.PlayRequest, LocalVideoPlaybackProto.PlayResponse>?
      get() = null

    val pause: Processor<LocalVideoPlaybackProto.PauseRequest, LocalVideoPlaybackProto.PauseResponse>?
      get() = null

    val seekToTime: Processor<LocalVideoPlaybackProto.SeekToTimeRequest, LocalVideoPlaybackProto.SeekToTimeResponse>?
      get() = null

    val getPlaybackCapabilities: Processor<LocalVideoPlaybackProto.GetPlaybackCapabilitiesRequest, LocalVideoPlaybackProto.GetPlaybackCapabilitiesResponse>?
      get() = null

    val destroyPlayer: Processor<LocalVideoPlaybackProto.DestroyPlayerRequest, LocalVideoPlaybackProto.DestroyPlayerResponse>

    val getLatestFrame: Processor<LocalVideoPlaybackProto.GetLatestFrameRequest, LocalVideoPlaybackProto.GetLatestFrameResponse>

    /**
     * The two channel handlers are Transformers typed by request, client message and server
     * message. They are reachable only through runChannel; run rejects their names with
     * RpcProtocolMismatch even when they are set.
     */
    val connectOnStateChange: Transformer<LocalVideoPlaybackProto.ConnectOnStateChangeRequest, LocalVideoPlaybackProto.ConnectOnStateChangeClientMessage, LocalVideoPlaybackProto.ConnectOnStateChangeServerMessage>?
      get() = null

    val connectOnCurrentPlaybackTimeUpdate: Transformer<LocalVideoPlaybackProto.ConnectOnCurrentPlaybackTimeUpdateRequest, LocalVideoPlaybackProto.ConnectOnCurrentPlaybackTimeUpdateClientMessage, LocalVideoPlaybackProto.ConnectOnCurrentPlaybackTimeUpdateServerMessage>?
      get() = null

    val checkNveDocumentSupport: Processor<LocalVideoPlaybackProto.CheckNveDocumentSupportRequest, LocalVideoPlaybackProto.CheckNveDocumentSupportResponse>?
      get() = null

    /**
     * The same literal is written again as serviceName in capabilities, and changing one without
     * the other makes the identifier and the advertised name differ.
     */
    override fun serviceIdentifier(): String = "LocalVideoPlayback"

    /** Optional actions are advertised only when their handler is set. */
    override val capabilities: LocalVideoPlaybackHostServiceCapabilities
      get() = LocalVideoPlaybackHostServiceCapabilities(
          serviceName = "LocalVideoPlayback",
          initializePlayer = "initializePlayer",
          prefetchMediaAssets = "prefetchMediaAssets".takeIf { prefetchMediaAssets != null },
          updateDocument = "updateDocument",
          updatePlayerBounds = "updatePlayerBounds",
          showPlayer = "showPlayer",
          hidePlayer = "hidePlayer",
          play = "play".takeIf { play != null },
          pause = "pause".takeIf { pause != null },
          seekToTime = "seekToTime".takeIf { seekToTime != null },
          getPlaybackCapabilities = "getPlaybackCapabilities".takeIf { getPlaybackCapabilities != null },
          destroyPlayer = "destroyPlayer",
          getLatestFrame = "getLatestFrame",
          connectOnStateChange = "connectOnStateChange".takeIf { connectOnStateChange != null },
          connectOnCurrentPlaybackTimeUpdate = "connectOnCurrentPlaybackTimeUpdate".takeIf { connectOnCurrentPlaybackTimeUpdate != null },
          checkNveDocumentSupport = "checkNveDocumentSupport".takeIf { checkNveDocumentSupport != null })

    /**
     * The receiver of process, including the Elvis throw, is evaluated before its arguments. So
     * when an optional handler is missing, CapabilityNotImplemented is thrown before toModel ever
     * reads the argument. For example, run("seekToTime", ...) with seekToTime null throws without
     * any conversion, while run("initializePlayer", ...) always converts and dispatches.
     */
    override fun run(action: String, argument: ValueProvider, callback: ObjectResultCallback, callContext: CallContext?) {
      // Action names here, in capabilities and in runChannel's list are separate string literals.
      // A name added to one place but not this when falls through to UnknownCapability.
      when (action) {
        "initializePlayer" -> initializePlayer.process(
            toModel(argument, LocalVideoPlaybackProto.InitializePlayerRequest::class.java), asTyped(callback, LocalVideoPlaybackProto.InitializePlayerResponse::class.java), null)
        "prefetchMediaAssets" -> (prefetchMediaAssets ?: throw CrossplatformService.CapabilityNotImplemented(action)).process(
            toModel(argument, LocalVideoPlaybackProto.PrefetchMediaAssetsRequest::class.java), asTyped(callback, LocalVideoPlaybackProto.PrefetchMediaAssetsResponse::class.java), null)
        "updateDocument" -> updateDocument.process(
            toModel(argument, LocalVideoPlaybackProto.UpdateDocumentRequest::class.java), asTyped(callback, LocalVideoPlaybackProto.UpdateDocumentResponse::class.java), null)
        "updatePlayerBounds" -> updatePlayerBounds.process(
            toModel(argument, LocalVideoPlaybackProto.UpdatePlayerBoundsRequest::class.java), asTyped(callback, LocalVideoPlaybackProto.UpdatePlayerBoundsResponse::class.java), null)
        "showPlayer" -> showPlayer.process(
            toModel(argument, LocalVideoPlaybackProto.ShowPlayerRequest::class.java), asTyped(callback, LocalVideoPlaybackProto.ShowPlayerResponse::class.java), null)
        "hidePlayer" -> hidePlayer.process(
            toModel(argument, LocalVideoPlaybackProto.HidePlayerRequest::class.java), asTyped(callback, LocalVideoPlaybackProto.HidePlayerResponse::class.java), null)
        "play" -> (play ?: throw CrossplatformService.CapabilityNotImplemented(action)).process(
            toModel(argument, LocalVideoPlaybackProto.PlayRequest::class.java), asTyped(callback, LocalVideoPlaybackProto.PlayResponse::class.java), null)
        "pause" -> (pause ?: throw CrossplatformService.CapabilityNotImplemented(action)).process(
            toModel(argument, LocalVideoPlaybackProto.PauseRequest::class.java), asTyped(callback, LocalVideoPlaybackProto.PauseResponse::class.java), null)
        "seekToTime" -> (seekToTime ?: throw CrossplatformService.CapabilityNotImplemented(action)).process(
            toModel(argument, LocalVideoPlaybackProto.SeekToTimeRequest::class.java), asTyped(callback, LocalVideoPlaybackProto.SeekToTimeResponse::class.java), null)
        "getPlaybackCapabilities" -> (getPlaybackCapabilities ?: throw CrossplatformService.CapabilityNotImplemented(action)).process(
            toModel(argument, LocalVideoPlaybackProto.GetPlaybackCapabilitiesRequest::class.java), asTyped(callback, LocalVideoPlaybackProto.GetPlaybackCapabilitiesResponse::class.java), null)
        "destroyPlayer" -> destroyPlayer.process(
            toModel(argument, LocalVideoPlaybackProto.DestroyPlayerRequest::class.java), asTyped(callback, LocalVideoPlaybackProto.DestroyPlayerResponse::class.java), null)
        "getLatestFrame" -> getLatestFrame.process(
            toModel(argument, LocalVideoPlaybackProto.GetLatestFrameRequest::class.java), asTyped(callback, LocalVideoPlaybackProto.GetLatestFrameResponse::class.java), null)
        "checkNveDocumentSupport" -> (checkNveDocumentSupport ?: throw CrossplatformService.CapabilityNotImplemented(action)).process(
            toModel(argument, LocalVideoPlaybackProto.CheckNveDocumentSupportRequest::class.java), asTyped(callback, LocalVideoPlaybackProto.CheckNveDocumentSupportResponse::class.java), null)
        "connectOnStateChange", "connectOnCurrentPlaybackTimeUpdate" -> throw CrossplatformService.RpcProtocolMismatch(action)
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    /**
     * Mirrors run for streaming actions. The raw inbound stream is wrapped together with this
     * service and handed to the Transformer along with the converted request, and whatever
     * transform returns becomes the channel's result. Every unary name is listed, so calling one
     * here fails with RpcProtocolMismatch rather than UnknownCapability. For example,
     * runChannel("play", ...) throws RpcProtocolMismatch whether or not play is set.
     */
    override fun runChannel(action: String, argument: ValueProvider, inboundStream: Flow<out ValueProvider>): Flow<Any> =
        when (action) {
          "connectOnStateChange" -> (connectOnStateChange ?: throw CrossplatformService.CapabilityNotImplemented(action))
              .transform(toModel(argument, LocalVideoPlaybackProto.ConnectOnStateChangeRequest::class.java), ConnectOnStateChangeFlow(inboundStream, this))
          "connectOnCurrentPlaybackTimeUpdate" -> (connectOnCurrentPlaybackTimeUpdate ?: throw CrossplatformService.CapabilityNotImplemented(action))
              .transform(toModel(argument, LocalVideoPlaybackProto.ConnectOnCurrentPlaybackTimeUpdateRequest::class.java), ConnectOnCurrentPlaybackTimeUpdateFlow(inboundStream, this))
          "initializePlayer", "prefetchMediaAssets", "updateDocument", "updatePlayerBounds", "showPlayer", "hidePlayer", "play", "pause", "seekToTime", "getPlaybackCapabilities", "destroyPlayer", "getLatestFrame", "checkNveDocumentSupport" -> throw CrossplatformService.RpcProtocolMismatch(action)
          else -> throw CrossplatformService.UnknownCapability(action)
        }

    /**
     * Turns a raw value into an instance of the given class. How it converts, and what it throws
     * on a mismatch, is up to the implementation, and any exception propagates straight out of run
     * or runChannel.
     */
    fun <T> toModel(argument: ValueProvider, clazz: Class<T>): T

    /**
     * Called once per unary call, before the handler runs, so the Processor can report a typed
     * response through the untyped callback it was given.
     */
    fun <T> asTyped(callback: ObjectResultCallback, clazz: Class<T>): ResultCallback<T>
  }
}
