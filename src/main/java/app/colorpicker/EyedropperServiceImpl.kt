/*
 * Serves eyedropper requests from the cross-platform bridge and passes them as events to whoever
 * collects the shared event flow. A one-shot pick stores a state holder under its request ID and
 * emits the holder. The caller then polls by that token, and each poll waits for the first value
 * of a filtered view of that holder's state. Real-time picking, when the feature flag allows it,
 * streams each color the UI reports. The stream runs until the client's inbound stream ends or the
 * UI closes it, and then an empty props event is emitted.
 */
package app.colorpicker

import app.bridge2.BaseCrossplatformService
import app.bridge2.CapabilityEvents
import capabilities.wrapSuspend
import app.pipeline.Transformer
import app.webbridge.FilteredStateFlow
import app.webbridge.RpcResult
import app.webbridge.RpcStateHolder
import com.lorretor.crossplatform.dto.EyedropperHostServiceClientProto.EyedropperService
import com.lorretor.crossplatform.dto.EyedropperProto.GetColorPickingStatusRequest
import com.lorretor.crossplatform.dto.EyedropperProto.GetColorPickingStatusResponse
import com.lorretor.crossplatform.dto.EyedropperProto.StartColorPickingRequest
import com.lorretor.crossplatform.dto.EyedropperProto.StartColorPickingResponse
import com.lorretor.crossplatform.dto.EyedropperProto.StartRealTimeColorPickingClientMessage
import com.lorretor.crossplatform.dto.EyedropperProto.StartRealTimeColorPickingRequest
import com.lorretor.crossplatform.dto.EyedropperProto.StartRealTimeColorPickingServerMessage
import featureflags.FeatureFlag
import featureflags.FlagReader
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class EyedropperServiceImpl(
  private val featureFlags: FlagReader,
  options: BaseCrossplatformService.Options,
) : BaseCrossplatformService(options), EyedropperService, CapabilityEvents {
  /**
   * Keyed by request ID; entries are added on each start and are not removed here, so a token
   * stays answerable after its pick ends.
   */
  private val pendingRequests = ConcurrentHashMap<String, RpcStateHolder<Color>>()
  /**
   * With default settings there is no replay and no buffer. Emit suspends until every current
   * subscriber has the event, and events sent with no subscriber are dropped.
   */
  private val colorChannel = MutableSharedFlow<CapabilityEvents.Event>()
  override val events = colorChannel.asSharedFlow()

  override val startColorPicking by
    wrapSuspend<StartColorPickingRequest, StartColorPickingResponse> { _, _ ->
      RpcStateHolder<Color>().let {
        pendingRequests[it.requestId] = it
        // The response below is returned only after collectors have received the holder.
        colorChannel.emit(ComponentHolder(it))
        StartColorPickingResponse(it.requestId)
      }
    }

  override val getColorPickingStatus by
    wrapSuspend<GetColorPickingStatusRequest, GetColorPickingStatusResponse> { request, _ ->
      val rpcStateHolder = pendingRequests[request.token]
      if (rpcStateHolder != null) {
        // Success yields the color lowercased with Locale.US (so "FFAA00" becomes "ffaa00" on any
        // device locale); failure uses the exception message or "unknown error"; loading maps to
        // pending and idle to cancelled.
        @Suppress("UNCHECKED_CAST")
        when (val result = FilteredStateFlow(rpcStateHolder.state as MutableStateFlow<RpcResult<Any?>>).first()) {
          is RpcResult.Success -> GetColorPickingStatusResponse.ColorPickingStatusFinished((result.value as Color).value.lowercase(Locale.US))
          is RpcResult.Failure -> GetColorPickingStatusResponse.ColorPickingStatusError(
            result.throwable.message ?: "unknown error"
          )
          is RpcResult.Loading -> GetColorPickingStatusResponse.ColorPickingStatusPending
          is RpcResult.Idle -> GetColorPickingStatusResponse.ColorPickingStatusCancelled
        }
      } else {
        // An unknown token gets an error status instead of a thrown exception.
        GetColorPickingStatusResponse.ColorPickingStatusError("token not found")
      }
    }

  override val startRealTimeColorPicking: Transformer<StartRealTimeColorPickingRequest, StartRealTimeColorPickingClientMessage, StartRealTimeColorPickingServerMessage>?
    get() {
      // The flag is read on every access, so the result can change between reads; when the flag is
      // off this property is null.
      return if (featureFlags.isInRange(FeatureFlag.EnableStartRealTimeColorPickingFlag)) {
        object : Transformer<StartRealTimeColorPickingRequest, StartRealTimeColorPickingClientMessage, StartRealTimeColorPickingServerMessage> {

          override fun transform(
            request: StartRealTimeColorPickingRequest?,
            inboundStream: Flow<StartRealTimeColorPickingClientMessage>
          ): Flow<StartRealTimeColorPickingServerMessage> {
            return channelFlow {
              // Collects the client's messages only to detect the end of their stream; each
              // message is discarded, and completion closes the output.
              val job = launch {
                inboundStream.collect()
                this@channelFlow.close()
              }

              // Passes the UI the start position of the loupe, which is null when there is no
              // request, and two callbacks. The first pushes each color into this flow and blocks
              // the caller's thread while the channel is full; the second closes the flow.
              colorChannel.emit(
                ColorPickerProps(
                  request?.loupeInitPosX,
                  request?.loupeInitPosY,
                  { color -> trySendBlocking(color) },
                  { close() },
                )
              )

              // Suspends until either side closes the channel, then stops the inbound collector.
              awaitClose {
                job.cancel()
              }
            }.map { StartRealTimeColorPickingServerMessage(it) }
              .onCompletion {
                // Runs after every ending, including error or cancellation, so observers always
                // get the empty props event.
                colorChannel.emit(EmptyColorPickerProps)
              }
          }
        }
      } else {
        null
      }
    }

  /**
   * Raw picked color; the status call lowercases it before replying.
   */
  data class Color(val value: String)

  /** Where the live eyedropper sends each hovered color. */
  fun interface ColorSink {
    fun send(color: String)
  }

  /** Ends the live eyedropper's stream. */
  fun interface CloseSinkAction {
    fun close()
  }
}
