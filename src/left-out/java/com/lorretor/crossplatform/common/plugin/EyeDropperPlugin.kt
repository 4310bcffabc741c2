/*
 * Bridges an eyedropper service to local listeners through a shared map of pending requests keyed
 * by token. A start call creates a result holder, registers it under its id, pushes a request onto
 * the relay and returns the id as the token. A status call looks that token up and turns the
 * holder's eventual result into an ok, cancelled or error response.
 */
package com.lorretor.crossplatform.common.plugin

import capability.EyedropperEvents
import app.pipeline.ResultCallback as ServiceCallback
import app.pipeline.CallContext as ServiceContext
import app.pipeline.Processor as ServiceHandler
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.EyedropperHostServiceClientProto.EyedropperService
import com.lorretor.crossplatform.dto.EyedropperProto.GetColorPickingStatusRequest
import com.lorretor.crossplatform.dto.EyedropperProto.GetColorPickingStatusResponse
import com.lorretor.crossplatform.dto.EyedropperProto.StartColorPickingRequest
import com.lorretor.crossplatform.dto.EyedropperProto.StartColorPickingResponse
import factory.CapabilityFactory
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.ConcurrentHashMap
import relay.EventRelay
import results.ResultSubject

class EyeDropperPlugin(options: CrossplatformGeneratedService.Options) :
  EyedropperService(options),
  EyedropperEvents {

  /**
   * Written by startColorPicking and read by getColorPickingStatus, so a status call finds an
   * entry only after a start call produced its token.
   */
  private val requests = ConcurrentHashMap<String, ResultSubject<ColorPickingResult>>()
  private val resultSubject: ac.d_2<ColorPickingRequest> = EventRelay.create("create(...)")

  /**
   * Only relay items that are EyedropperEvents.Event reach callers; filter keeps the element type,
   * so the cast is unchecked.
   */
  @Suppress("UNCHECKED_CAST")
  override fun events(): Observable<EyedropperEvents.Event> =
    resultSubject
      .hide()
      .filter { it is EyedropperEvents.Event } as Observable<EyedropperEvents.Event>

  sealed class ColorPickingResult {
    data class Result(val color: String) : ColorPickingResult()

    object Cancelled : ColorPickingResult()
  }

  override val startColorPicking = object :
    ServiceHandler<StartColorPickingRequest, StartColorPickingResponse> {
    override fun process(action: StartColorPickingRequest, callback: ServiceCallback<StartColorPickingResponse>, context: ServiceContext?) {
      val subject: ResultSubject<ColorPickingResult> = ResultSubject()
      // Registered before the token is returned, so a status call using that token finds the
      // subject.
      requests[subject.id] = subject
      resultSubject.onNext(ColorPickingRequest(subject))
      callback.onResult(StartColorPickingResponse(subject.id), null)
    }
  }

  override val getColorPickingStatus: ServiceHandler<GetColorPickingStatusRequest, GetColorPickingStatusResponse> by CapabilityFactory.fromSingle { req: GetColorPickingStatusRequest ->
    val subject = requests[req.token]
      ?: return@fromSingle Single.just<GetColorPickingStatusResponse>(GetColorPickingStatusResponse.ColorPickingStatusError("token not found"))

    // Waits for the subject's result, so Result("#FF0000") becomes ColorPickingStatusOk("#FF0000")
    // and Cancelled becomes ColorPickingStatusCancelled.
    subject.singleSubject.hide().map { result ->
      when (result) {
        is ColorPickingResult.Result -> GetColorPickingStatusResponse.ColorPickingStatusOk(result.color)
        ColorPickingResult.Cancelled -> GetColorPickingStatusResponse.ColorPickingStatusCancelled
      }
    }
  }
}
