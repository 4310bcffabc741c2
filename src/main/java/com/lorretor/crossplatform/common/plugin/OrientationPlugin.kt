/*
 * Serves three orientation capabilities to the web client and keeps the shared controller's
 * streams in step with the activity. Queries read the current orientation of the hosting activity
 * through the controller's helper. Lock, unlock and default requests are published to
 * `orientationSignal` as an optional requested orientation, where absent means the default. The
 * WebView lifecycle hooks push the activity's current orientation into `orientationRelay`. The
 * destroy hook also subscribes a combination of the relay and the signal, resolved by
 * `OrientationResolver`, that writes each result to the activity's `requestedOrientation`.
 */
package com.lorretor.crossplatform.common.plugin

import android.content.pm.ActivityInfo
import com.lorretor.crossplatform.dto.OrientationHostServiceClientProto.OrientationService
import com.lorretor.crossplatform.dto.OrientationProto.GetDeviceOrientationRequest
import com.lorretor.crossplatform.dto.OrientationProto.GetDeviceOrientationResponse
import com.lorretor.crossplatform.dto.OrientationProto.Orientation
import com.lorretor.crossplatform.dto.OrientationProto.PollDeviceOrientationChangeStatusRequest
import com.lorretor.crossplatform.dto.OrientationProto.PollDeviceOrientationChangeStatusResponse
import com.lorretor.crossplatform.dto.OrientationProto.SetAppOrientationRequest
import com.lorretor.crossplatform.dto.OrientationProto.SetAppOrientationResponse
import io.reactivex.Observable
import app.crossplatform.OrientationController
import app.crossplatform.OrientationResolver
import app.pipeline.CallContext
import app.pipeline.Processor as Capability
import app.pipeline.ResultCallback
import app.bridge2.BaseCrossplatformService
import capabilities.capability
import app.media4.Optional

/**
 * Bridges the web client's orientation requests to the shared OrientationController, and applies
 * the requested orientation to the activity.
 */
class OrientationPlugin(
    private val orientationController: OrientationController,
    options: BaseCrossplatformService.Options,
) : BaseCrossplatformService(options), OrientationService {

  /**
   * The request carries nothing that is used; the response is simply the activity's current
   * orientation.
   */
  override val getDeviceOrientation: Capability<GetDeviceOrientationRequest, GetDeviceOrientationResponse>
      by capability { _: GetDeviceOrientationRequest ->
        GetDeviceOrientationResponse(orientationController.orientationHelper.currentActivityOrientation(activity))
      }

  override val pollDeviceOrientationChangeStatus:
      Capability<PollDeviceOrientationChangeStatusRequest, PollDeviceOrientationChangeStatusResponse>
      by capability { request: PollDeviceOrientationChangeStatusRequest ->
        // answered at once: changed when the orientation shown differs from the one the page knows
        val current = orientationController.orientationHelper.currentActivityOrientation(activity)
        // On a change, the response carries the current orientation so the page can adopt it.
        if (current == request.orientation) PollDeviceOrientationChangeStatusResponse.DeviceOrientationUnchangedStatus
        else PollDeviceOrientationChangeStatusResponse.DeviceOrientationChangedStatus(current)
      }

  /**
   * Each request only publishes to `orientationSignal` and reports success at once. Within this
   * class, the signal reaches the activity only through the subscription made in
   * `onWebViewDestroy`.
   */
  override val setAppOrientation: Capability<SetAppOrientationRequest, SetAppOrientationResponse> =
      object : Capability<SetAppOrientationRequest, SetAppOrientationResponse> {
        override fun process(
            request: SetAppOrientationRequest,
            callback: ResultCallback<SetAppOrientationResponse>,
            context: CallContext?,
        ) {
          // Lock publishes a fixed platform orientation, unlock publishes
          // `SCREEN_ORIENTATION_FULL_USER`, and default publishes absent, leaving the choice to
          // the resolver.
          when (request) {
            is SetAppOrientationRequest.LockAppOrientation -> {
              // This `when` is exhaustive over `Orientation`, so a new enum constant will not
              // compile until it is given a branch here.
              val requestedOrientation =
                  when (request.orientation) {
                    Orientation.PORTRAIT -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    Orientation.PORTRAIT_INVERSE -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                    Orientation.LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    Orientation.LANDSCAPE_INVERSE -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                  }
              // For example, `LANDSCAPE` is published as `Present(SCREEN_ORIENTATION_LANDSCAPE)`.
              orientationController.orientationSignal.onNext(Optional.Present(requestedOrientation))
            }
            is SetAppOrientationRequest.UnlockAppOrientation ->
                orientationController.orientationSignal.onNext(
                    Optional.Present(ActivityInfo.SCREEN_ORIENTATION_FULL_USER),
                )
            is SetAppOrientationRequest.SetDefaultAppOrientation ->
                orientationController.orientationSignal.onNext(Optional.absent())
          }
          // Success is reported with a null error, whether or not the orientation has been applied
          // yet.
          callback.onResult(SetAppOrientationResponse, null)
        }
      }

  override fun onWebViewCreate() {
    // Gives the relay the activity's orientation as soon as the WebView exists.
    orientationController.orientationRelay.onNext(
      orientationController.orientationHelper.currentActivityOrientation(activity),
    )
  }

  override fun onWebViewDestroy() {
    val orientationRelay = orientationController.orientationRelay
    // `combineLatest` emits only after each source has supplied a value, so pushing the current
    // orientation here gives the relay one before the combination is built.
    orientationRelay.onNext(
      orientationController.orientationHelper.currentActivityOrientation(activity),
    )
    // Combines the current orientation with the requested app orientation
    val orientationChanges =
        Observable.combineLatest(
            orientationRelay,
            orientationController.orientationSignal,
            OrientationResolver(orientationController, activity),
        )
    // Each resolved value is assigned to `requestedOrientation`; the subscription is kept in the
    // inherited `disposables`, so it lasts until they are cleared.
    disposables.add(orientationChanges.subscribe { activity.requestedOrientation = it })
  }
}
