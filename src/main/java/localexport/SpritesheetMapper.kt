/*
 * Answers spritesheet requests for video output types by rendering frames on the io scheduler and
 * rasterizing each one under a single fresh id. It also holds a filter that matches files by
 * extension. Requests whose output type does not map to a video export format get an UNKNOWN error
 * response without any rendering. Render or rasterize failures, and an empty render, become an
 * error response through SpritesheetErrorMapper instead of failing the Single.
 */
package localexport

import app.export3.ExportRequest
import exportformat.VideoExportFormat
import exportmapping.OutputTypeMapper
import com.lorretor.crossplatform.dto.LocalVideoCompositionProto.GenerateSpritesheetErrorResponseCode
import com.lorretor.crossplatform.dto.LocalVideoCompositionProto.GenerateSpritesheetRequest
import com.lorretor.crossplatform.dto.LocalVideoCompositionProto.GenerateSpritesheetResponse
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.UUID

/**
 * The generateSpritesheet capability of [LocalVideoCompositionHostService] (kind 0, the one the service hands its
 * wrapSingle).
 */
class SpritesheetMapper(
  private val service: LocalVideoCompositionHostService,
  private val kind: Int,
) : (GenerateSpritesheetRequest) -> Single<GenerateSpritesheetResponse> {
  override operator fun invoke(
    request: GenerateSpritesheetRequest
  ): Single<GenerateSpritesheetResponse> {
    val docType = request.outputSpec.type
    val exportType = OutputTypeMapper.toExportFormat(docType)

    if (exportType !is VideoExportFormat) {
      return Single.just(
        GenerateSpritesheetResponse.GenerateSpritesheetErrorResponse(
          GenerateSpritesheetErrorResponseCode.UNKNOWN,
          "Only video doctypes supported",
        ),
      )
    }

    // The id is created once per invoke, before subscription, so the rasterized sprites and the
    // error mapper share it, and resubscribing the returned Single reuses it.
    val spritesheetId = UUID.randomUUID().toString()
    // An empty frame list emits nothing, so firstOrError fails with NoSuchElementException.
    // concatMapSingle rasterizes frames one at a time and keeps their order in the list.
    return Single
      .fromCallable {
        service.localExportRenderer.renderSpritesheet(
          service.activity,
          ExportRequest(
            null,
            request.renderSpec,
            request.outputSpec,
            null,
            request.documentContentBlob,
            request.mediaMap,
            request.videoFiles,
            request.audioFiles,
            request.fontFiles,
            request.embeds,
            request.fontFallbackFamily,
            request.fontFallbackCssUrl,
            false,
            false,
            false,
          ),
        )
      }
      .subscribeOn(Schedulers.io())
      .toObservable()
      .filter { frames -> frames.isNotEmpty() }
      // Each scene's sprites are stored under the one spritesheet id and answered by their urls.
      .flatMap { frames ->
        Observable.fromIterable(frames)
          .concatMapSingle { frame -> service.spritePersister.rasterize(frame, spritesheetId) }
          .toList()
          .toObservable()
      }
      .firstOrError()
      .map<GenerateSpritesheetResponse> { scenes -> GenerateSpritesheetResponse.GenerateSpritesheetSuccessResponse(scenes) }
      .onErrorReturn { error -> SpritesheetErrorMapper(service, spritesheetId).apply(error) as GenerateSpritesheetResponse }
  }
}

/**
 * Extensions are compared lower-cased, so the set must hold lower-case entries: Clip.MP4 passes
 * with {mp4} but not with {MP4}. Directories and missing files never pass.
 */
data class FileExtensionFilter(private val extensions: Set<String>) {
  operator fun invoke(file: File): Boolean =
    file.isFile && extensions.contains(file.extension.lowercase())
}
