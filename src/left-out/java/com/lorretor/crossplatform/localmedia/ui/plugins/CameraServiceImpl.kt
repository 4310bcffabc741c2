/*
 * Exposes camera operations to cross-platform callers by building reactive pipelines over an
 * injected camera opener. Each of takePicture, takeMedia and captureMedia opens the camera through
 * the shared cameraStream getter. Each then maps the opened result to its own response type,
 * substitutes an error response on failure and records the outcome on a telemetry span created for
 * that call. getCapabilities answers synchronously with a fixed response. subscribeToCameraEvents
 * keeps a long-lived subscription to the opener's camera events, and release hands cleanup to the
 * camera opener.
 */
package com.lorretor.crossplatform.localmedia.ui.plugins

import camera.OpenCameraResultMapper
import camera.TakeMediaErrorResponseFactory
import camera.TakePictureErrorResponseFactory
import cameratelemetry.CameraTelemetry
import capability.CapabilityDelegate
import com.lorretor.crossplatform.common.plugin.MediaErrorResponseFactory
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.CameraHostServiceClientProto.CameraService
import com.lorretor.crossplatform.dto.CameraProto.CaptureMediaRequest
import com.lorretor.crossplatform.dto.CameraProto.CaptureMediaResponse
import com.lorretor.crossplatform.dto.CameraProto.GetCapabilitiesRequest
import com.lorretor.crossplatform.dto.CameraProto.GetCapabilitiesResponse
import com.lorretor.crossplatform.dto.CameraProto.TakeMediaRequest
import com.lorretor.crossplatform.dto.CameraProto.TakeMediaResponse
import com.lorretor.crossplatform.dto.CameraProto.TakePictureRequest
import com.lorretor.crossplatform.dto.CameraProto.TakePictureResponse
import com.lorretor.crossplatform.localmedia.ui.CameraOpener
import com.lorretor.crossplatform.localmedia.ui.dto.OpenCameraConfig
import gallery.GalleryMediaProvider
import intercept.LocalInterceptUrlFactory
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import localvideo.LocalVideoUrlFactory
import logging.Logger
import app.pipeline.Processor as ActionHandler
import app.pipeline.CallContext as RequestContext
import app.pipeline.ResultCallback as ResponseCallback
import strings.StringProvider

class CameraServiceImpl(
  val localVideoUrlFactory: LocalVideoUrlFactory,
  val localInterceptUrlFactory: LocalInterceptUrlFactory,
  val strings: StringProvider,
  val galleryMediaProvider: ib.a_2<GalleryMediaProvider>,
  val cameraOpener: ib.a_2<CameraOpener>,
  val cameraTelemetry: ib.a_2<CameraTelemetry>,
  options: CrossplatformGeneratedService.ServiceOptions
) : CrossplatformGeneratedService(options), CameraService {

  /**
   * Stores the subscription in the inherited disposables so it outlives this call; stream errors
   * are handled only by logging them through ErrorLogger.
   */
  override fun subscribeToCameraEvents() {
    disposables += cameraOpener.get().cameraEvents().subscribeBy(onError = ErrorLogger)
  }

  /**
   * Created once with the service, so every read of getCapabilities returns this same stateless
   * instance.
   */
  val getCapabilitiesHandler = GetCapabilitiesHandler()

  override val getCapabilities: ActionHandler<GetCapabilitiesRequest, GetCapabilitiesResponse>
    get() = getCapabilitiesHandler

  override fun release() {
    cameraOpener.get().release()
  }

  /**
   * The request body is ignored; only the call context is used, to parent a new telemetry span,
   * and createSpan receives null when there is no context. Mapping runs before onErrorReturn, so a
   * failure while opening the camera or mapping its result is turned into a
   * TakePictureErrorResponseFactory response rather than an error signal.
   */
  override val takePicture: ActionHandler<TakePictureRequest, TakePictureResponse> by CapabilityDelegate {
      _: TakePictureRequest, context: RequestContext? ->
    val span = cameraTelemetry.get().createSpan(context?.traceContext())
    cameraStream
        .map(TakePictureResultMapper(this@CameraServiceImpl))
        .onErrorReturn(TakePictureErrorResponseFactory(0))
        .doOnSuccess(TakePictureSuccessTracker(this@CameraServiceImpl, span))
        .doOnError(TakePictureErrorTracker(this@CameraServiceImpl, span))
  }

  /**
   * Same pipeline shape as takePicture, but results go through TakeMediaResultMapper and failures
   * become a TakeMediaErrorResponseFactory response.
   */
  override val takeMedia: ActionHandler<TakeMediaRequest, TakeMediaResponse>? by CapabilityDelegate {
      _: TakeMediaRequest, context: RequestContext? ->
    val span = cameraTelemetry.get().createSpan(context?.traceContext())
    cameraStream
        .map(TakeMediaResultMapper(this@CameraServiceImpl))
        .onErrorReturn(TakeMediaErrorResponseFactory())
        .doOnSuccess(TakeMediaSuccessTracker(this@CameraServiceImpl, span))
        .doOnError(TakeMediaErrorTracker(this@CameraServiceImpl, span))
  }

  /**
   * Same pipeline shape again, with CaptureMediaResultMapper for results and the shared
   * MediaErrorResponseFactory turning failures into a response.
   */
  override val captureMedia: ActionHandler<CaptureMediaRequest, CaptureMediaResponse>? by CapabilityDelegate {
      _: CaptureMediaRequest, context: RequestContext? ->
    val span = cameraTelemetry.get().createSpan(context?.traceContext())
    cameraStream
        .map(CaptureMediaResultMapper(this@CameraServiceImpl))
        .onErrorReturn(MediaErrorResponseFactory(1))
        .doOnSuccess(CaptureMediaSuccessTracker(this@CameraServiceImpl, span))
        .doOnError(CaptureMediaErrorTracker(this@CameraServiceImpl, span))
  }

  /**
   * A getter rather than a stored value, so every read calls openCamera again and each run of a
   * handler lambda gets its own camera open. flatMap hands the opened result to
   * OpenCameraResultMapper, which supplies the stage the handlers then map.
   */
  private val cameraStream
    get() = cameraOpener.get()
        .openCamera(OpenCameraConfig(true, false))
        .flatMap(OpenCameraResultMapper(this))

  /**
   * Replies through the callback before process returns, with a constant response and null as the
   * second argument, whatever the request or context hold.
   */
  class GetCapabilitiesHandler : ActionHandler<GetCapabilitiesRequest, GetCapabilitiesResponse> {
    override fun process(
      request: GetCapabilitiesRequest,
      callback: ResponseCallback<GetCapabilitiesResponse>,
      requestContext: RequestContext?
    ) {
      callback.onResult(
        GetCapabilitiesResponse(true),
        null
      )
    }
  }

  private companion object {
    /**
     * Tagged with this class's simple name, so entries logged by ErrorLogger carry that tag.
     */
    val logger = Logger(CameraServiceImpl::class.java.simpleName)

    val ErrorLogger: (Throwable) -> Unit = { error ->
      logger.error(error)
    }
  }
}
