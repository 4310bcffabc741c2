package app.media

import app.bridge.middleware.LocalFileUrlBuilder
import app.bridge2.BaseCrossplatformService
import app.camera.GalleryMediaProvider
import app.feature.LocalVideoUriMapper
import app.localization.LocalizedStringFormatter
import app.logging.TagLogTree
import app.pipeline.CallContext
import app.pipeline.CapabilityCallback
import app.pipeline.Processor
import app.pipeline.Processor as ServiceCapability
import com.lorretor.crossplatform.dto.CameraHostServiceClientProto
import com.lorretor.crossplatform.dto.CameraProto.CaptureMediaRequest
import com.lorretor.crossplatform.dto.CameraProto.CaptureMediaResponse
import com.lorretor.crossplatform.dto.CameraProto.GetCapabilitiesRequest
import com.lorretor.crossplatform.dto.CameraProto.GetCapabilitiesResponse
import com.lorretor.crossplatform.dto.CameraProto.TakePictureRequest
import com.lorretor.crossplatform.dto.CameraProto.TakePictureResponse
import com.lorretor.crossplatform.localmedia.ui.CameraOpener
import com.lorretor.crossplatform.localmedia.ui.dto.OpenCameraConfig
import io.reactivex.rxjava3.kotlin.subscribeBy
import tracing.TracerHolder

/**
 * Dependencies wrapped in bs.a_2 are fetched with get() at each use rather than at construction.
 */
class CameraHostService(
  val localVideoUrlFactory: LocalVideoUriMapper,
  val localInterceptUrlFactory: LocalFileUrlBuilder,
  val strings: LocalizedStringFormatter,
  val galleryMediaProvider: bs.a_2<GalleryMediaProvider>,
  val cameraOpener: bs.a_2<CameraOpener>,
  val cameraTelemetry: bs.a_2<TracerHolder>,
  options: BaseCrossplatformService.Options
) : BaseCrossplatformService(options),
    CameraHostServiceClientProto.CameraService {
  /**
   * Both capabilities are delegated through ServiceCapability; captureMedia is nullable in the
   * interface.
   */
  override val takePicture: Processor<TakePictureRequest, TakePictureResponse> by
      ServiceCapability(TakePictureCapability(this))
  override val captureMedia: Processor<CaptureMediaRequest, CaptureMediaResponse>? by
      ServiceCapability(CaptureMediaCapability(this))
  override val getCapabilities: Processor<GetCapabilitiesRequest, GetCapabilitiesResponse> =
      GetCapabilitiesHandler()

  /**
   * Binds the opener to the current activity and subscribes to its errors; the subscription is
   * added to the web view destroy disposables so it is released with them.
   */
  override fun onWebViewDestroy() {
    val cameraOpener = this.cameraOpener
    cameraOpener.get()
        .bind(getActivity())
    val subscription = cameraOpener.get()
        .errors()
        .subscribeBy(onNext = CameraErrorHandler())
    onWebViewDestroyDisposables.add(subscription)
  }

  /**
   * Releases the camera opener when the service itself is destroyed.
   */
  override fun onDestroy() {
    cameraOpener.get()
        .release()
  }

  fun openCamera(mimeTypes: List<String>) =
    // The camera starts in video mode when no types are requested or any requested type is a video
    cameraOpener.get()
        .openCamera(OpenCameraConfig(mimeTypes.isEmpty() || mimeTypes.any { it.startsWith("video/") }))
        .flatMap(CapturedMediaFunction(CapturedMediaMapper(this, 0), 0))

  class GetCapabilitiesHandler : Processor<GetCapabilitiesRequest, GetCapabilitiesResponse> {
    override fun process(
      request: GetCapabilitiesRequest,
      callback: CapabilityCallback<GetCapabilitiesResponse>,
      callContext: CallContext?
    ) {
      // Always reports the capability as available, ignoring the request and call context.
      callback.onResult(GetCapabilitiesResponse.invoke(true), null)
    }
  }

  companion object {
    val TAG: TagLogTree =
        TagLogTree(CameraHostService::class.java.simpleName)
  }
}
