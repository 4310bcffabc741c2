package app.media

import com.lorretor.crossplatform.dto.CameraProto.CaptureMediaRequest
import com.lorretor.crossplatform.dto.CameraProto.CaptureMediaResponse
import com.lorretor.crossplatform.dto.CameraProto.TakePictureRequest
import com.lorretor.crossplatform.dto.CameraProto.TakePictureResponse
import com.lorretor.crossplatform.localmedia.ui.CameraResult
import com.lorretor.crossplatform.localmedia.ui.dto.OpenCameraResponse
import gallery2.GalleryImage
import gallery2.GalleryMedia
import gallery2.GalleryVideo
import io.reactivex.Single
import java.util.concurrent.TimeUnit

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
        .doFinally { span.end() }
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
        .doFinally { span.end() }
  }
}

/**
 * What the camera gave, as gallery media: a taken photo or video is read from the gallery by its uri; a capture
 * cancelled, dismissed or refused is an error.
 */
class CapturedMediaMapper(private val service: CameraHostService) : (Any) -> Single<GalleryMedia> {
  override fun invoke(result: Any): Single<GalleryMedia> = when (result) {
    is CameraResult.CameraImageResult -> service.galleryMediaProvider.get().observeMedia(result.uri).toSingle()
    is CameraResult.CameraVideoResult -> service.galleryMediaProvider.get().observeMedia(result.uri).toSingle()
    is OpenCameraResponse.PermissionsDenied -> Single.error(IllegalStateException("Camera permission denied"))
    else -> Single.error(IllegalStateException("Camera closed without media"))
  }
}
