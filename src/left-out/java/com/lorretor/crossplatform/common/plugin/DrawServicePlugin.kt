/*
 * Bridges a guest-facing drawing service onto a shared DrawEventStore. Queued stroke events are
 * handed out one per poll, cancel requests publish a cancel target and prune that queue, and tool
 * and stroke-start requests are converted from guest units into store values. The store's streams
 * are the only state the handlers share. Polling and cancelling both rewrite the same strokeEvents
 * list, so each one reads the current list and writes back a new one. Capabilities are answered by
 * a separate handler.
 */
package com.lorretor.crossplatform.common.plugin

import android.graphics.Color
import com.lorretor.common.util.Optional
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import app.pipeline.Processor as ServiceHandler
import com.lorretor.crossplatform.dto.DrawingHostServiceClientProto.DrawingService
import com.lorretor.crossplatform.dto.DrawingProto
import com.lorretor.crossplatform.dto.DrawingProto.CancelStrokeRequest
import com.lorretor.crossplatform.dto.DrawingProto.CancelStrokeResponse
import com.lorretor.crossplatform.dto.DrawingProto.ConfirmStrokeRequest
import com.lorretor.crossplatform.dto.DrawingProto.ConfirmStrokeResponse
import com.lorretor.crossplatform.dto.DrawingProto.GetDrawingCapabilitiesRequest
import com.lorretor.crossplatform.dto.DrawingProto.GetDrawingCapabilitiesResponse
import com.lorretor.crossplatform.dto.DrawingProto.PollDrawingStrokesRequest
import com.lorretor.crossplatform.dto.DrawingProto.PollDrawingStrokesResponse
import com.lorretor.crossplatform.dto.DrawingProto.SetStrokeToolRequest
import com.lorretor.crossplatform.dto.DrawingProto.SetStrokeToolResponse
import com.lorretor.crossplatform.dto.DrawingProto.UnsetStrokeToolRequest
import com.lorretor.crossplatform.dto.DrawingProto.UnsetStrokeToolResponse
import io.reactivex.rxkotlin.subscribeBy

class DrawServicePlugin(
  private val drawEventStore: DrawEventStore,
  options: CrossplatformGeneratedService.Options,
) : DrawingService(options) {

  /**
   * This handler is built once and reused. Only the current snapshot is read through take(1). An
   * empty queue is filtered out, so firstOrError fails and onErrorReturnItem turns that into
   * StrokesPending, with no error reaching the callback.
   */
  override val pollDrawingStrokes: ServiceHandler<PollDrawingStrokesRequest, PollDrawingStrokesResponse> =
      handler<PollDrawingStrokesRequest, PollDrawingStrokesResponse> { _, callback ->
        // Delivers the oldest queued stroke event; it is removed from the queue once sent
        drawEventStore.strokeEvents
            .take(1)
            .filter { it.isNotEmpty() }
            .map { it.first() }
            .map<PollDrawingStrokesResponse> {
              when (it) {
                is StrokeEvent.Partition ->
                    PollDrawingStrokesResponse.StrokePartition(toProtoStroke(it.stroke))
                is StrokeEvent.Hold -> PollDrawingStrokesResponse.StrokeHold(toProtoStroke(it.stroke))
                is StrokeEvent.Ended -> PollDrawingStrokesResponse.StrokeEnded(toProtoStroke(it.stroke))
                is StrokeEvent.Canceled -> PollDrawingStrokesResponse.StrokeCanceled
              }
            }
            .firstOrError()
            .onErrorReturnItem(PollDrawingStrokesResponse.StrokesPending)
            .subscribeBy { pollResponse ->
              callback.onResult(pollResponse, null)

              // The head is dropped after the reply by re-reading the list, and the `!!` requires
              // strokeEvents to hold a value. When StrokesPending was sent, dropping one item from
              // the empty list still leaves it empty.
              val events: List<StrokeEvent> = drawEventStore.strokeEvents.value!!
              drawEventStore.strokeEvents.accept(events.drop(1))
            }
            .let(disposables::add)
      }

  override val cancelStroke: ServiceHandler<CancelStrokeRequest, CancelStrokeResponse> =
      handler<CancelStrokeRequest, CancelStrokeResponse> { message, callback ->
        val id = message.id
        // A null id means every stroke is cancelled, and any other id targets just that stroke.
        val target =
            if (id == null) {
              CancelTarget.All
            } else {
              CancelTarget.Id(id)
            }
        // The target is published before the queue is pruned, so consumers of cancelTargets see it
        // even when no matching events are queued.
        drawEventStore.cancelTargets.accept(target)

        // For CancelTarget.All, the queue is cleared outright.
        if (target is CancelTarget.All) {
          drawEventStore.strokeEvents.accept(emptyList())
        } else if (target is CancelTarget.Id) {
          with(drawEventStore) {
            val events = strokeEvents.value!!
            // Partition, Hold and Ended events of the targeted stroke are removed, while Canceled
            // events are kept. For id 3, the queue [Partition(3), Hold(5), Ended(3), Canceled]
            // becomes [Hold(5), Canceled].
            val updatedEvents =
                events.filter {
                  when (it) {
                    is StrokeEvent.Partition -> it.stroke.id != target.id
                    is StrokeEvent.Hold -> it.stroke.id != target.id
                    is StrokeEvent.Ended -> it.stroke.id != target.id
                    is StrokeEvent.Canceled -> true
                  }
                }
            strokeEvents.accept(updatedEvents)
          }
        }

        callback.onResult(CancelStrokeResponse, null)
      }

  /**
   * Because this is a getter, a new capability handler is created on each access. setStrokeTool,
   * confirmStroke and unsetStrokeTool are getters in the same way.
   */
  override val getDrawingCapabilities: ServiceHandler<
    GetDrawingCapabilitiesRequest, GetDrawingCapabilitiesResponse>
    get() = GetDrawingCapabilitiesCapability()

  override val setStrokeTool: ServiceHandler<SetStrokeToolRequest, SetStrokeToolResponse>
    get() =
      handler { message, callback ->
        with(drawEventStore) {
          val toolType =
              when (message.tool) {
                DrawingProto.StrokeTool.PEN -> ToolType.PEN
                DrawingProto.StrokeTool.HIGHLIGHTER -> ToolType.HIGHLIGHTER
                DrawingProto.StrokeTool.MARKER -> ToolType.MARKER
              }

          // The radius is stored as a fraction of the guest viewport width, so a radius of 8.0 on
          // an 800-wide viewport becomes 0.01.
          val strokeRadius = message.guestStrokeRadius / message.guestViewportWidth

          val strokeToolConfig =
              StrokeToolConfig(
                  tool = toolType,
                  color =
                      Color.argb(
                          message.color.a,
                          message.color.r,
                          message.color.g,
                          message.color.b,
                      ),
                  enableThinning = message.thinning,
                  radius = strokeRadius,
              )
          // A present Optional marks a tool as active, and unsetStrokeTool clears it by writing
          // absent.
          toolConfigs.accept(Optional.of(strokeToolConfig))
        }
        callback.onResult(SetStrokeToolResponse, null)
      }

  override val confirmStroke: ServiceHandler<ConfirmStrokeRequest, ConfirmStrokeResponse>
    get() =
      handler { message, callback ->
        with(drawEventStore) {
          // The start point is normalized by the viewport size, so a start at 200,300 in an 800 by
          // 600 viewport becomes 0.25,0.5.
          strokeStarts.accept(
              StrokeStartEvent(
                  StrokeStart(
                      x = message.guestStrokeStartX / message.guestViewportWidth.toFloat(),
                      y = message.guestStrokeStartY / message.guestViewportHeight.toFloat(),
                  ),
              ),
          )
        }

        callback.onResult(ConfirmStrokeResponse, null)
      }

  override val unsetStrokeTool: ServiceHandler<UnsetStrokeToolRequest, UnsetStrokeToolResponse>
    get() =
      handler { _, callback ->
        drawEventStore.toolConfigs.accept(Optional.absent())
        callback.onResult(UnsetStrokeToolResponse, null)
      }

  /**
   * Converts a stored stroke back to the wire form by position. Pressure is widened to Double only
   * when present, and the packed ARGB color is split back into its four channels.
   */
  private fun toProtoStroke(stroke: Stroke): DrawingProto.Stroke =
      with(stroke) {
        DrawingProto.Stroke(
            id,
            guestViewportWidth,
            guestViewportHeight,
            points.map {
              DrawingProto.Point(
                  x = it.x,
                  y = it.y,
                  pressure = it.pressure?.toDouble(),
              )
            },
            when (tool) {
              ToolType.PEN -> DrawingProto.StrokeTool.PEN
              ToolType.MARKER -> DrawingProto.StrokeTool.MARKER
              ToolType.HIGHLIGHTER -> DrawingProto.StrokeTool.HIGHLIGHTER
            },
            DrawingProto.Color(
                r = Color.red(color),
                g = Color.green(color),
                b = Color.blue(color),
                a = Color.alpha(color),
            ),
            false,
            strokeRadius,
            thinning,
        )
      }
}
