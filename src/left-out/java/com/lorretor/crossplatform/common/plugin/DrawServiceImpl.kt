/*
 * Answers drawing requests by turning them into calls on a DrawEventStore and turning its stroke
 * events back into protocol objects. Tool, stroke-start and cancel requests write into the store
 * and acknowledge at once through the callback. Poll requests read the store's event queue and
 * remove its head after replying. Guest coordinates and radius are divided by the guest viewport
 * size before reaching the store, and outgoing stroke data goes through toStrokeDto.
 */
package com.lorretor.crossplatform.common.plugin

import android.graphics.Color
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.DrawingHostServiceClientProto.DrawingService
import com.lorretor.crossplatform.dto.DrawingProto
import com.lorretor.crossplatform.dto.DrawingProto.CancelStrokeRequest
import com.lorretor.crossplatform.dto.DrawingProto.CancelStrokeResponse
import com.lorretor.crossplatform.dto.DrawingProto.ConfirmStrokeRequest
import com.lorretor.crossplatform.dto.DrawingProto.ConfirmStrokeResponse
import com.lorretor.crossplatform.dto.DrawingProto.GetDrawingCapabilitiesRequest
import com.lorretor.crossplatform.dto.DrawingProto.GetDrawingCapabilitiesResponse
import com.lorretor.crossplatform.dto.DrawingProto.Point
import com.lorretor.crossplatform.dto.DrawingProto.PollDrawingStrokesRequest
import com.lorretor.crossplatform.dto.DrawingProto.PollDrawingStrokesResponse
import com.lorretor.crossplatform.dto.DrawingProto.SetStrokeToolRequest
import com.lorretor.crossplatform.dto.DrawingProto.SetStrokeToolResponse
import com.lorretor.crossplatform.dto.DrawingProto.Stroke
import com.lorretor.crossplatform.dto.DrawingProto.StrokeTool
import com.lorretor.crossplatform.dto.DrawingProto.UnsetStrokeToolRequest
import com.lorretor.crossplatform.dto.DrawingProto.UnsetStrokeToolResponse
import app.pipeline.Processor as Capability
import app.pipeline.CallContext as RequestContext
import app.pipeline.ResultCallback as ResponseCallback
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy

/**
 * Implements DrawingService on top of the stroke events held by [DrawEventStore].
 */
internal class DrawServiceImpl(
    private val drawEventStore: DrawEventStore,
    options: CrossplatformGeneratedService.ServiceOptions
) : DrawingService, CrossplatformGeneratedService(options) {

    /**
     * Each read of this property builds a new handler, which holds no state.
     */
    override val getDrawingCapabilities: Capability<GetDrawingCapabilitiesRequest, GetDrawingCapabilitiesResponse>
        get() {
            return object : Capability<GetDrawingCapabilitiesRequest, GetDrawingCapabilitiesResponse> {
                override fun process(
                    action: GetDrawingCapabilitiesRequest,
                    callback: ResponseCallback<GetDrawingCapabilitiesResponse>,
                    context: RequestContext?
                ) {
                    // Advertises every StrokeTool constant, in declaration order, with a fixed
                    // false flag.
                    callback.onResult(GetDrawingCapabilitiesResponse(StrokeTool.values().toList(), false), null)
                }
            }
        }

    /**
     * A single instance that the pollDrawingStrokes getter returns on every read, unlike the
     * handlers built inside getters.
     */
    private val pollDrawingStrokesHandler = object : Capability<PollDrawingStrokesRequest, PollDrawingStrokesResponse> {
        override fun process(
            action: PollDrawingStrokesRequest,
            callback: ResponseCallback<PollDrawingStrokesResponse>,
            context: RequestContext?
        ) {
            // Waits for the first non-empty emission of the event list and replies with its head;
            // firstOrError stops after one item, so each poll answers at most once. If the stream
            // errors or completes first, the reply is StrokesPending. The head is dropped only
            // after the callback runs, so with a queue of [Hold, Ended] the reply is StrokeHold
            // and the queue becomes [Ended]. The subscription is added to compositeDisposable.
            compositeDisposable += drawEventStore.events
                .filter { it.isNotEmpty() }
                .map { it.first() }
                .map(::toResponse)
                .firstOrError()
                .onErrorReturnItem(PollDrawingStrokesResponse.StrokesPending)
                .subscribeBy(
                    onSuccess = { response ->
                        callback.onResult(response, null)
                        // The delivered event is removed from the head of the queue
                        drawEventStore.events.onNext(drawEventStore.events.value!!.drop(1))
                    }
                )
        }

        // Canceled carries no stroke data, so it maps to the bare StrokeCanceled object. The when
        // has no else branch, so a new StrokeEvent subtype must be handled here before this
        // compiles.
        private fun toResponse(stroke: StrokeEvent): PollDrawingStrokesResponse = when (stroke) {
            is StrokeEvent.Partition -> PollDrawingStrokesResponse.StrokePartition(stroke.data.toStrokeDto())
            is StrokeEvent.Hold -> PollDrawingStrokesResponse.StrokeHold(stroke.data.toStrokeDto())
            is StrokeEvent.Ended -> PollDrawingStrokesResponse.StrokeEnded(stroke.data.toStrokeDto())
            is StrokeEvent.Canceled -> PollDrawingStrokesResponse.StrokeCanceled
        }
    }

    override val pollDrawingStrokes: Capability<PollDrawingStrokesRequest, PollDrawingStrokesResponse>
        get() {
            return pollDrawingStrokesHandler
        }

    override val setStrokeTool: Capability<SetStrokeToolRequest, SetStrokeToolResponse>
        get() {
            return object : Capability<SetStrokeToolRequest, SetStrokeToolResponse> {
                override fun process(
                    action: SetStrokeToolRequest,
                    callback: ResponseCallback<SetStrokeToolResponse>,
                    context: RequestContext?
                ) {
                    // The color's a, r, g and b channels are packed into one Android ARGB int. The
                    // guest radius is divided by the guest viewport width, so the store gets a
                    // width-relative radius rather than guest units. Thinning passes through
                    // unchanged.
                    drawEventStore.setStrokeTool(
                        StrokeToolSettings(
                            type = when(action.tool) {
                                // toStrokeDto applies the reverse mapping, so the two must change
                                // together.
                                StrokeTool.PEN -> StrokeToolType.PEN
                                StrokeTool.MARKER -> StrokeToolType.MARKER
                                StrokeTool.HIGHLIGHTER -> StrokeToolType.HIGHLIGHTER
                            },
                            color = action.color.run { Color.argb(a, r, g, b) },
                            radius = action.guestStrokeRadius / action.guestViewportWidth,
                            thinning = action.thinning
                        )
                    )
                    callback.onResult(SetStrokeToolResponse, null)
                }
            }
        }

    override val unsetStrokeTool: Capability<UnsetStrokeToolRequest, UnsetStrokeToolResponse>
        get() {
            return object : Capability<UnsetStrokeToolRequest, UnsetStrokeToolResponse> {
                override fun process(
                    action: UnsetStrokeToolRequest,
                    callback: ResponseCallback<UnsetStrokeToolResponse>,
                    context: RequestContext?
                ) {
                    // Delegates to the store's unsetStrokeTool, then acknowledges with an empty
                    // response.
                    drawEventStore.unsetStrokeTool()
                    callback.onResult(UnsetStrokeToolResponse, null)
                }
            }
        }

    override val confirmStroke: Capability<ConfirmStrokeRequest, ConfirmStrokeResponse>
        get() {
            return object : Capability<ConfirmStrokeRequest, ConfirmStrokeResponse> {
                override fun process(
                    action: ConfirmStrokeRequest,
                    callback: ResponseCallback<ConfirmStrokeResponse>,
                    context: RequestContext?
                ) {
                    // Stores the start point as fractions of the guest viewport. toFloat keeps the
                    // division in floating point, so x 200, y 150 in a 400 by 300 viewport becomes
                    // 0.5, 0.5.
                    drawEventStore.startStroke(
                        StrokeStart(
                            x = action.guestStrokeStartX.toFloat() / action.guestViewportWidth,
                            y = action.guestStrokeStartY.toFloat() / action.guestViewportHeight
                        )
                    )
                    callback.onResult(ConfirmStrokeResponse, null)
                }
            }
        }

    /**
     * Created once at construction, like the poll handler, rather than on each property read.
     */
    override val cancelStroke: Capability<CancelStrokeRequest, CancelStrokeResponse> =
        object : Capability<CancelStrokeRequest, CancelStrokeResponse> {
            override fun process(
                action: CancelStrokeRequest,
                callback: ResponseCallback<CancelStrokeResponse>,
                context: RequestContext?
            ) {
                // The request's id is passed as the stroke filter, so DrawEventStore decides which
                // strokes are canceled.
                drawEventStore.cancelStroke(strokeIdFilter = action.id)
                callback.onResult(CancelStrokeResponse, null)
            }
        }
}

/**
 * isEraser is always false, and a null pressure stays null when widened to Double. For color
 * 0x80FF0000 the channels come out as r 255, g 0, b 0 and a 128, because masking with 0xff drops
 * the sign bits that shr copies in.
 */
private fun StrokeData.toStrokeDto() =
    Stroke(
        id = id,
        startedAt = startedAt,
        endedAt = endedAt,
        tool = when (tool) {
            StrokeToolType.PEN -> StrokeTool.PEN
            StrokeToolType.MARKER -> StrokeTool.MARKER
            StrokeToolType.HIGHLIGHTER -> StrokeTool.HIGHLIGHTER
        },
        // Unpacks the ARGB int into its r, g, b and a channels
        color = DrawingProto.Color(color shr 16 and 0xff, color shr 8 and 0xff, color and 0xff, color shr 24 and 0xff),
        isEraser = false,
        radius = radius,
        thinning = thinning,
        points = points.map { Point(x = it.x, y = it.y, pressure = it.pressure?.toDouble()) }
    )
