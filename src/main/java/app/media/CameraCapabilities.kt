package app.media

import com.lorretor.crossplatform.dto.CameraProto.CaptureMediaRequest
import com.lorretor.crossplatform.dto.CameraProto.CaptureMediaResponse
import com.lorretor.crossplatform.dto.CameraProto.TakePictureRequest
import com.lorretor.crossplatform.dto.CameraProto.TakePictureResponse
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.LocalMediaReference
import com.lorretor.crossplatform.localmedia.ui.CameraResult
import com.lorretor.crossplatform.localmedia.ui.dto.OpenCameraResponse
import gallery2.GalleryImage
import gallery2.GalleryMedia
import gallery2.GalleryVideo
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import app.telemetry.DownloadErrorType
import java.util.concurrent.TimeUnit
import telemetry.trace.TraceSpan
import telemetry.trace.endWithError
import telemetry.trace.markCanceled
import telemetry.trace.markSuccess
import telemetry.trace.setMethod

/**
 * The camera's takePicture: the captured photo or video as the web app reads it (as CameraResultLambda's first kind
 * maps it); a failure or a capture given up is an error answer. Each request has its own camera.request span.
 */
class TakePictureCapability(private val service: CameraHostService) : (TakePictureRequest) -> Single<TakePictureResponse> {
  override fun invoke(request: TakePictureRequest): Single<TakePictureResponse> {
    val span = service.cameraTelemetry.get().tracer.startSpan("camera.request")
    return service.openCamera(request.supportedMimeTypes)
        .map<TakePictureResponse> { media ->
          when (media) {
            is GalleryImage -> TakePictureResponse.TakePictureResult(media.localContentId, media.mimeType, media.width, media.height)
            is GalleryVideo -> TakePictureResponse.TakeVideoResult(media.localContentId, media.mimeType, media.width,
                media.height, TimeUnit.MICROSECONDS.toSeconds(media.durationUs), service.localVideoUrlFactory.registerPath(media.path))
          }
        }
        .onErrorReturn { TakePictureErrorMapper().apply(it) }
        .doOnSuccess {
          when (it) {
            is TakePictureResponse.TakePictureResult -> span.endAnswered("take_picture", null)
            is TakePictureResponse.TakeVideoResult -> span.endAnswered("take_video", null)
            is TakePictureResponse.TakePictureError -> span.endAnswered(null, it.message)
          }
        }
  }
}

/** The camera's captureMedia: the captured media as a local media reference, or an error answer. */
class CaptureMediaCapability(private val service: CameraHostService) : (CaptureMediaRequest) -> Single<CaptureMediaResponse> {
  override fun invoke(request: CaptureMediaRequest): Single<CaptureMediaResponse> {
    val span = service.cameraTelemetry.get().tracer.startSpan("camera.request")
    return service.openCamera(request.supportedMimeTypes)
        .map<CaptureMediaResponse> { media ->
          CaptureMediaResponse.CaptureMediaResult(media.toLocalMediaReference(service.localVideoUrlFactory, service.localInterceptUrlFactory))
        }
        .onErrorReturn { CaptureMediaResponse.CaptureMediaError(it.message) }
        .doOnSuccess {
          when (it) {
            is CaptureMediaResponse.CaptureMediaResult ->
              span.endAnswered(if (it.localMedia.type == LocalMediaReference.Type.VIDEO) "take_video" else "take_picture", null)
            is CaptureMediaResponse.CaptureMediaError -> span.endAnswered(null, it.message)
          }
        }
  }
}

/**
 * What the camera gave, as gallery media: a taken photo or video is read from the gallery by its uri; a capture
 * refused, not saved (dismissed) or cancelled is an error that says which.
 */
class CapturedMediaMapper(private val service: CameraHostService) : (Any) -> Single<GalleryMedia> {
  override fun invoke(result: Any): Single<GalleryMedia> = when (result) {
    is CameraResult.CameraImageResult -> service.galleryMediaProvider.get().observeMedia(result.uri).toSingle()
    is CameraResult.CameraVideoResult -> service.galleryMediaProvider.get().observeMedia(result.uri).toSingle()
    // The user is told why the camera did not open (sent to the settings once it can no longer be asked), then the
    // error answer.
    is OpenCameraResponse.PermissionsDenied -> Single.fromCallable<GalleryMedia> {
      val opener = service.cameraOpener.get()
      if (result.deniedForever) opener.showPermissionDeniedDialog(service.activity, service.strings)
      else opener.showPermissionRationale(service.activity, service.strings)
      throw RuntimeException("permissions for camera is denied")
    }.subscribeOn(AndroidSchedulers.mainThread())
    CameraResult.Dismissed -> Single.error(RuntimeException("failed to save asset from camera"))
    else -> Single.error(RuntimeException("cancelled"))
  }
}

/**
 * Ends a camera request's span as its answer tells: the media taken (the method), a cancel, a refused permission (a
 * client error) or another failure.
 */
private fun TraceSpan.endAnswered(method: String?, errorMessage: String?) = when {
  method != null -> {
    setMethod(method)
    markSuccess()
  }
  errorMessage == "cancelled" -> markCanceled()
  errorMessage == "permissions for camera is denied" -> endWithError(DownloadErrorType.CLIENT_ERROR)
  else -> endWithError(DownloadErrorType.UNKNOWN)
}
