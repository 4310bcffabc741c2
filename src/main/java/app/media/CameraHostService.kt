package app.media

import app.bridge.middleware.LocalFileUrlBuilder
import app.bridge2.BaseCrossplatformService
import gallery.GalleryMediaProvider
import app.feature.LocalVideoUriMapper
import app.localization.LocalizedStringFormatter
import app.logging.TagLogTree
import app.pipeline.CallContext
import app.pipeline.ResultCallback as CapabilityCallback
import app.pipeline.Processor
import capabilities.wrapSingle as ServiceCapability
import javax.inject.Provider
import com.lorretor.crossplatform.dto.CameraHostServiceClientProto
import com.lorretor.crossplatform.dto.CameraProto.CaptureMediaRequest
import com.lorretor.crossplatform.dto.CameraProto.CaptureMediaResponse
import com.lorretor.crossplatform.dto.CameraProto.GetCapabilitiesRequest
import com.lorretor.crossplatform.dto.CameraProto.GetCapabilitiesResponse
import com.lorretor.crossplatform.dto.CameraProto.TakePictureRequest
import com.lorretor.crossplatform.dto.CameraProto.TakePictureResponse
import com.lorretor.crossplatform.localmedia.ui.CameraOpener
import com.lorretor.crossplatform.localmedia.ui.dto.OpenCameraConfig
import io.reactivex.rxkotlin.subscribeBy
import tracing.TracerHolder

/**
 * Dependencies wrapped in Provider are fetched with get() at each use rather than at construction.
 */
class CameraHostService(
  val localVideoUrlFactory: LocalVideoUriMapper,
  val localInterceptUrlFactory: LocalFileUrlBuilder,
  val strings: LocalizedStringFormatter,
  val galleryMediaProvider: Provider<GalleryMediaProvider>,
  val cameraOpener: Provider<CameraOpener>,
  val cameraTelemetry: Provider<TracerHolder>,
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
   * Binds the opener to the activity the web view is created in and subscribes to its errors; the subscription is
   * added to the service's disposables so it is released with them. The host calls this hook when it attaches the
   * services to the screen (`WebViewServiceHost.attachServices`).
   */
  override fun onWebViewDestroy() {
    val cameraOpener = this.cameraOpener
    cameraOpener.get()
        .bind(activity)
    val subscription = cameraOpener.get()
        .errors()
        .subscribeBy(onNext = { TAG.logError(it) })
    disposables.add(subscription)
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
        .show(OpenCameraConfig(mimeTypes.isEmpty() || mimeTypes.any { it.startsWith("video/") }))
        .flatMap(CapturedMediaMapper(this))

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
