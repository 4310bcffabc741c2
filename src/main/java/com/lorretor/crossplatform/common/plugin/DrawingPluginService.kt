/*
 * Connects the DrawingService protocol to a shared DrawEventStore, whose subjects carry tools,
 * confirmed stroke starts, cancel inputs and a queue of stroke events. setStrokeTool and
 * unsetStrokeTool publish the current tool, or its absence. confirmStroke publishes a start point
 * normalised to the viewport. pollDrawingStrokes hands the queued events out one per call from the
 * head of the events list, converting each into a proto response. cancelStroke prunes that same
 * list, so a cancelled stroke's queued events are never polled afterwards.
 */
package com.lorretor.crossplatform.common.plugin

import android.graphics.Color
import app.bridge2.BaseCrossplatformService
import com.lorretor.crossplatform.dto.DrawingHostServiceClientProto.DrawingService
import com.lorretor.crossplatform.dto.DrawingProto
import com.lorretor.crossplatform.dto.DrawingProto.CancelStrokeRequest
import com.lorretor.crossplatform.dto.DrawingProto.CancelStrokeResponse
import com.lorretor.crossplatform.dto.DrawingProto.Color as ProtoColor
import com.lorretor.crossplatform.dto.DrawingProto.ConfirmStrokeResponse
import com.lorretor.crossplatform.dto.DrawingProto.GetDrawingCapabilitiesRequest
import com.lorretor.crossplatform.dto.DrawingProto.GetDrawingCapabilitiesResponse
import com.lorretor.crossplatform.dto.DrawingProto.Point
import com.lorretor.crossplatform.dto.DrawingProto.PollDrawingStrokesRequest
import com.lorretor.crossplatform.dto.DrawingProto.PollDrawingStrokesResponse
import com.lorretor.crossplatform.dto.DrawingProto.PollDrawingStrokesResponse.StrokeCanceled
import com.lorretor.crossplatform.dto.DrawingProto.PollDrawingStrokesResponse.StrokeEnded
import com.lorretor.crossplatform.dto.DrawingProto.PollDrawingStrokesResponse.StrokeHold
import com.lorretor.crossplatform.dto.DrawingProto.PollDrawingStrokesResponse.StrokePartition
import com.lorretor.crossplatform.dto.DrawingProto.PollDrawingStrokesResponse.StrokesPending
import com.lorretor.crossplatform.dto.DrawingProto.SetStrokeToolRequest
import com.lorretor.crossplatform.dto.DrawingProto.SetStrokeToolResponse
import com.lorretor.crossplatform.dto.DrawingProto.Stroke as ProtoStroke
import com.lorretor.crossplatform.dto.DrawingProto.StrokeTool as ProtoStrokeTool
import com.lorretor.crossplatform.dto.DrawingProto.UnsetStrokeToolRequest
import com.lorretor.crossplatform.dto.DrawingProto.UnsetStrokeToolResponse
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import app.pipeline.Processor
import app.media4.Optional

class DrawingPluginService(
  private val drawEventStore: DrawEventStore,
  options: BaseCrossplatformService.Options,
) : BaseCrossplatformService(options), DrawingService {

  // answers with the first queued event, or StrokesPending on error
  private val pollStrokesHandler = Processor<PollDrawingStrokesRequest, PollDrawingStrokesResponse> { _, callback, _ ->
    disposables += drawEventStore.events
      .take(1)
      .filter { it.isNotEmpty() }
      .map { it.first() }
      .map { event -> event.toStrokesResponse() }
      .firstOrError()
      .onErrorReturnItem(StrokesPending)
      .subscribeBy(onSuccess = { strokePartition ->
        callback.onResult(strokePartition, null)
        // only dispatch the first event from the queue
        drawEventStore.events.onNext(drawEventStore.events.value!!.drop(1))
      })
  }

  /**
   * A null id becomes Reset, which empties the whole queue. A stroke id becomes Cancel, which
   * drops every queued event of that stroke.
   */
  private val cancelStrokeHandler = Processor<CancelStrokeRequest, CancelStrokeResponse> { request, callback, _ ->
    val event = request.id.toStrokeCancelEvent()
    // Listeners on cancelInputs receive the cancel event before the queue is pruned.
    drawEventStore.cancelInputs.onNext(event)
    when (event) {
      is StrokeCancelEvent.Reset -> drawEventStore.events.onNext(listOf())
      is StrokeCancelEvent.Cancel -> {
        // Idle events are kept, so a queue of [Segment(1), Held(2), Idle] cancelled for stroke 1
        // becomes [Held(2), Idle].
        val result = drawEventStore.events.value!!.filter {
          when (it) {
            is StrokeEvent.StrokeSegment -> event.strokeId != it.stroke.id
            is StrokeEvent.StrokeHeld -> event.strokeId != it.stroke.id
            is StrokeEvent.StrokeCompleted -> event.strokeId != it.stroke.id
            is StrokeEvent.Idle -> true
          }
        }
        drawEventStore.events.onNext(result)
      }
    }
    callback.onResult(CancelStrokeResponse, null)
  }

  /**
   * The getter builds a new Processor on each access. It advertises every proto stroke tool and
   * passes false as the second field.
   */
  override val getDrawingCapabilities get() = Processor<GetDrawingCapabilitiesRequest, GetDrawingCapabilitiesResponse> { _, callback, _ ->
    callback.onResult(
      GetDrawingCapabilitiesResponse(
        ProtoStrokeTool.values().toList(),
        false
      ), null
    )
  }

  override val cancelStroke get() = cancelStrokeHandler

  /**
   * The guest start point is divided by the guest viewport size, so x=300 in a width of 600
   * becomes 0.5.
   */
  override val confirmStroke get() = Processor<DrawingProto.ConfirmStrokeRequest, ConfirmStrokeResponse> { request, callback, _ ->
    val confirm = ConfirmStrokeRequest(
      NormalisedPoint(
        request.guestStrokeStartX.toFloat() / request.guestViewportWidth,
        request.guestStrokeStartY.toFloat() / request.guestViewportHeight
      )
    )
    // The normalised point is published on operationTimes.
    drawEventStore.operationTimes.onNext(confirm)
    callback.onResult(ConfirmStrokeResponse, null)
  }

  override val pollDrawingStrokes get() = pollStrokesHandler

  /**
   * Maps each proto tool to its StrokeToolType and packs the color channels into one ARGB int with
   * Color.argb. The radius is divided by the viewport width, which makes it relative to that
   * width.
   */
  override val setStrokeTool get() = Processor<SetStrokeToolRequest, SetStrokeToolResponse> { newTool, callback, _ ->
    val sdkPluginTool = StrokeTool(
      when (newTool.tool) {
        ProtoStrokeTool.PEN -> StrokeToolType.PEN
        ProtoStrokeTool.MARKER -> StrokeToolType.MARKER
        ProtoStrokeTool.HIGHLIGHTER -> StrokeToolType.HIGHLIGHTER
      },
      Color.argb(newTool.color.a, newTool.color.r, newTool.color.g, newTool.color.b),
      newTool.thinning,
      newTool.guestStrokeRadius / newTool.guestViewportWidth
    )
    // Listeners get the tool wrapped in Optional.of; unsetStrokeTool publishes Optional.absent
    // instead.
    drawEventStore.tools.onNext(Optional.of(sdkPluginTool))
    callback.onResult(SetStrokeToolResponse, null)
  }

  override val unsetStrokeTool get() = Processor<UnsetStrokeToolRequest, UnsetStrokeToolResponse> { _, callback, _ ->
    drawEventStore.tools.onNext(Optional.absent())
    callback.onResult(UnsetStrokeToolResponse, null)
  }

  /**
   * An Idle event is reported to the guest as StrokeCanceled. Every other event carries its
   * stroke, converted by toProtoStroke.
   */
  private fun StrokeEvent.toStrokesResponse(): PollDrawingStrokesResponse {
    return when (this) {
      is StrokeEvent.Idle -> StrokeCanceled
      is StrokeEvent.StrokeSegment -> StrokePartition(stroke.toProtoStroke())
      is StrokeEvent.StrokeHeld -> StrokeHold(stroke.toProtoStroke())
      is StrokeEvent.StrokeCompleted -> StrokeEnded(stroke.toProtoStroke())
    }
  }

  /**
   * Points become doubles, and a missing pressure stays null. The ARGB int is unpacked in the
   * order r, g, b, a: 0x80FF0000 gives r 255, g 0, b 0, a 128. The & 0xFF mask drops the sign bits
   * that shr carries into alpha.
   */
  private fun Stroke.toProtoStroke() = ProtoStroke(
    id,
    viewportWidth,
    viewportHeight,
    points.map { Point(it.x.toDouble(), it.y.toDouble(), it.pressure?.toDouble()) },
    when (tool) {
      StrokeToolType.PEN -> ProtoStrokeTool.PEN
      StrokeToolType.MARKER -> ProtoStrokeTool.MARKER
      StrokeToolType.HIGHLIGHTER -> ProtoStrokeTool.HIGHLIGHTER
    },
    ProtoColor(
      color shr 16 and 0xFF,
      color shr 8 and 0xFF,
      color and 0xFF,
      color shr 24 and 0xFF
    ),
    false,
    radius,
    thinning
  )

  /**
   * Null means a reset of every stroke; any id cancels only that stroke.
   */
  private fun Long?.toStrokeCancelEvent() = if (this == null) {
    StrokeCancelEvent.Reset
  } else {
    StrokeCancelEvent.Cancel(this)
  }
}
