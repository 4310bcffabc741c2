/*
 * Serves three orientation calls to the cross-platform layer: reading the current screen
 * orientation, polling for a device orientation change, and setting the app's requested
 * orientation. The two reads each build an Observable from an on-subscribe source, take its first
 * value as a Single and map it to response DTOs through OrientationMapper. The setter works on the
 * shared OrientationController. It writes requestedOrientation and then pushes the resulting
 * orientation value into orientationSubject, so subscribers of that subject see every change made
 * here.
 */
package com.lorretor.crossplatform.common.plugin

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_FULL_USER
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
import capabilities.capability
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.OrientationHostServiceClientProto.OrientationService
import com.lorretor.crossplatform.dto.OrientationProto.GetDeviceOrientationRequest
import com.lorretor.crossplatform.dto.OrientationProto.GetDeviceOrientationResponse
import com.lorretor.crossplatform.dto.OrientationProto.Orientation
import com.lorretor.crossplatform.dto.OrientationProto.PollDeviceOrientationChangeStatusRequest
import com.lorretor.crossplatform.dto.OrientationProto.PollDeviceOrientationChangeStatusResponse
import com.lorretor.crossplatform.dto.OrientationProto.SetAppOrientationRequest
import com.lorretor.crossplatform.dto.OrientationProto.SetAppOrientationResponse
import app.pipeline.Processor as Capability
import app.pipeline.CallContext as RequestContext
import app.pipeline.ResultCallback as ResponseCallback
import io.reactivex.rxjava3.core.Observable
import orientation.OrientationController
import screen.ScreenOrientationOnSubscribe

class OrientationServiceImpl(
  orientationController: OrientationController,
  options: CrossplatformGeneratedService.ServiceOptions
) : OrientationService, CrossplatformGeneratedService(options) {

  /**
   * The activity is read from cordova on each call. distinctUntilChanged never drops the first
   * emission, so firstOrError yields the first orientation the source reports. If the source
   * completes without a value, the call errors instead.
   */
  override val getDeviceOrientation: Capability<GetDeviceOrientationRequest, GetDeviceOrientationResponse> by capability { _ ->
    val activity = cordova.activity
    Observable.create(ScreenOrientationOnSubscribe(activity))
        .distinctUntilChanged()
        .firstOrError()
        .map(OrientationMapper::mapToDeviceOrientationDto)
  }

  override val pollDeviceOrientationChangeStatus: Capability<PollDeviceOrientationChangeStatusRequest, PollDeviceOrientationChangeStatusResponse> by capability { arg ->
    val context = cordova.context
    Observable.create(DeviceOrientationOnSubscribe(context))
        .map(OrientationMapper::mapToOrientationDto)
        .firstOrError()
        .flatMap(PollOrientationHandler(this, arg))
        .map(OrientationMapper::mapToPollDto)
  }

  /**
   * This capability is a plain handler instance rather than a capability block. Its process method
   * does its work and reports through the callback before returning.
   */
  override val setAppOrientation: Capability<SetAppOrientationRequest, SetAppOrientationResponse> =
    SetAppOrientationHandler(orientationController)

  class SetAppOrientationHandler(
    private val orientationController: OrientationController
  ) : Capability<SetAppOrientationRequest, SetAppOrientationResponse> {
    override fun process(
      request: SetAppOrientationRequest,
      callback: ResponseCallback,
      context: RequestContext?
    ) {
      // Each branch writes requestedOrientation before emitting on orientationSubject.
      // SetDefaultAppOrientation clears the lock with null and emits the orientation that
      // defaultOrientationProvider reports for the controller's context.
      when (request) {
        is SetAppOrientationRequest.LockAppOrientation -> {
          // Lock orientation
          val orientation = when (request.orientation) {
            Orientation.PORTRAIT -> SCREEN_ORIENTATION_PORTRAIT
            Orientation.PORTRAIT_INVERSE -> SCREEN_ORIENTATION_REVERSE_PORTRAIT
            Orientation.LANDSCAPE -> SCREEN_ORIENTATION_LANDSCAPE
            Orientation.LANDSCAPE_INVERSE -> SCREEN_ORIENTATION_REVERSE_LANDSCAPE
          }
          orientationController.requestedOrientation = orientation

          orientationController.orientationSubject.onNext(orientation)
        }
        is SetAppOrientationRequest.UnlockAppOrientation -> {
          orientationController.requestedOrientation = SCREEN_ORIENTATION_FULL_USER
          orientationController.orientationSubject.onNext(SCREEN_ORIENTATION_FULL_USER)
        }
        is SetAppOrientationRequest.SetDefaultAppOrientation -> {
          orientationController.requestedOrientation = null
          val defaultOrientation = orientationController.defaultOrientationProvider
              .defaultOrientation(orientationController.context)
          orientationController.orientationSubject.onNext(defaultOrientation)
        }
      }
      // Whichever branch ran, the callback gets the same response with a null error. An exception
      // thrown above skips this call.
      callback.onResult(SetAppOrientationResponse, null)
    }
  }
}
