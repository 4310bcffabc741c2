/*
 * Exposes the device orientation to the web layer and lets it control the app's orientation lock.
 * Reads and polls use the default display's rotation, mapped to an Orientation by toOrientation.
 * Polling first waits for a known reading from DeviceRotationSource and only then samples the
 * display once. Setting the orientation writes lockedOrientation on the shared
 * OrientationController and then pushes the resulting screen-orientation value into its
 * unlockedObservable, in that order for each branch.
 */
package com.lorretor.crossplatform.common.plugin

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.view.OrientationEventListener
import android.view.Surface
import app.pipeline.Processor as Capability
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService.Options
import com.lorretor.crossplatform.dto.OrientationHostServiceClientProto.OrientationService
import com.lorretor.crossplatform.dto.OrientationProto.GetDeviceOrientationRequest
import com.lorretor.crossplatform.dto.OrientationProto.GetDeviceOrientationResponse
import com.lorretor.crossplatform.dto.OrientationProto.Orientation
import com.lorretor.crossplatform.dto.OrientationProto.PollDeviceOrientationChangeStatusRequest
import com.lorretor.crossplatform.dto.OrientationProto.PollDeviceOrientationChangeStatusResponse
import com.lorretor.crossplatform.dto.OrientationProto.SetAppOrientationRequest
import com.lorretor.crossplatform.dto.OrientationProto.SetAppOrientationResponse
import handlers.singleHandler
import io.reactivex.Observable
import orientation.OrientationController
import sensor.DeviceRotationSource

class OrientationServicePlugin(
  orientationController: OrientationController,
  options: Options
) : OrientationService(options) {

  /**
   * orientationChanges emits exactly once per subscription, so firstOrError always takes the
   * current rotation.
   */
  override val getDeviceOrientation: Capability<GetDeviceOrientationRequest, GetDeviceOrientationResponse>
      by singleHandler<GetDeviceOrientationRequest, GetDeviceOrientationResponse> { _ ->
    orientationChanges(cordova.activity)
      .firstOrError()
      .map { rotation -> GetDeviceOrientationResponse(toOrientation(rotation)) }
  }

  /**
   * The sensor reading only acts as a trigger, and its value is not compared. For example, if the
   * caller sends PORTRAIT and the display then reports ROTATION_90, the result maps to LANDSCAPE
   * and changed is true.
   */
  override val pollDeviceOrientationChangeStatus: Capability<PollDeviceOrientationChangeStatusRequest,
      PollDeviceOrientationChangeStatusResponse>
      by singleHandler<PollDeviceOrientationChangeStatusRequest,
          PollDeviceOrientationChangeStatusResponse> { arg ->
    rotationChanges(cordova.context)
      .filter { rotation -> rotation != OrientationEventListener.ORIENTATION_UNKNOWN }
      .firstOrError()
      .flatMap { _ ->
        orientationChanges(cordova.activity)
          .firstOrError()
          .map { rotation -> toOrientation(rotation) != arg.orientation }
      }
      .map { changed -> PollDeviceOrientationChangeStatusResponse(changed) }
  }

  /**
   * Replies synchronously after any branch, with no error path.
   */
  override val setAppOrientation = Capability<SetAppOrientationRequest,
      SetAppOrientationResponse> { req, callback, _ ->
    when (req) {
      is SetAppOrientationRequest.LockAppOrientation -> {
        // The when is used as an expression, so it must cover every Orientation value, and each
        // value maps to a fixed ActivityInfo constant.
        when (req.orientation) {
          Orientation.PORTRAIT -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
          Orientation.PORTRAIT_INVERSE -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
          Orientation.LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
          Orientation.LANDSCAPE_INVERSE -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
        }.let { requestedOrientation ->
          orientationController.lockedOrientation = requestedOrientation
          // The same value is stored as the lock and emitted, so subscribers of the controller see
          // the new orientation.
          orientationController.unlockedObservable.accept(requestedOrientation)
        }
      }
      is SetAppOrientationRequest.UnlockAppOrientation -> {
        // Unlocking stores FULL_USER as an explicit lock value rather than clearing the lock.
        orientationController.lockedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
        orientationController.unlockedObservable.accept(ActivityInfo.SCREEN_ORIENTATION_FULL_USER)
      }
      is SetAppOrientationRequest.SetDefaultAppOrientation -> {
        // Only this branch clears the lock. It emits whatever default the resolver finds for the
        // controller's own activity.
        orientationController.lockedOrientation = null
        orientationController.unlockedObservable.accept(
          orientationController.defaultOrientationResolver.findDefaultOrientation(orientationController.activity)
        )
      }
    }
    callback.onResult(SetAppOrientationResponse, null)
  }

  companion object {
    /**
     * Emits the display's current rotation once on subscription and never completes, which is why
     * callers take firstOrError.
     */
    private fun orientationChanges(activity: Activity): Observable<Int> =
      Observable.create<Int> { emitter ->
        @Suppress("DEPRECATION")
        emitter.onNext(activity.windowManager.defaultDisplay.rotation)
      }.distinctUntilChanged()

    /**
     * DeviceRotationSource serves as the subscribe logic, so each subscription gets its own source
     * for this context.
     */
    private fun rotationChanges(context: Context): Observable<Int> =
      Observable.create(DeviceRotationSource(context))

    /**
     * ROTATION_0 and any unrecognised value fall back to PORTRAIT. For example, ROTATION_270 maps
     * to LANDSCAPE_INVERSE.
     */
    private fun toOrientation(rotation: Int): Orientation =
      when (rotation) {
        Surface.ROTATION_90 -> Orientation.LANDSCAPE
        Surface.ROTATION_180 -> Orientation.PORTRAIT_INVERSE
        Surface.ROTATION_270 -> Orientation.LANDSCAPE_INVERSE
        else -> Orientation.PORTRAIT
      }
  }
}
