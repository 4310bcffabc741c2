/*
 * Serves two cross-platform calls on local videos: transforming a gallery video into a new file in
 * the app cache, and deleting such a file afterwards. transformVideo opens a trace span, runs
 * transformVideoTask on the IO dispatcher and ends the span in a finally block. transformVideoTask
 * finds the gallery item, builds transform parameters from the request, runs the engine and, on
 * success, registers the output path and reads the output's size and duration. The returned
 * localMediaKey is the output file's name, which cleanupProcessedMedia later resolves against the
 * cache directory.
 */
package app.video3

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import app.bridge2.BaseCrossplatformService
import app.feature.LocalVideoUriMapper
import dagger.Lazy as GalleryMediaReader
import app.pipeline.CallContext
import app.telemetry.DownloadErrorType
import app.transcode.ContainerFormat
import app.transcode.FrameSamplingConfig
import app.transcode.TransformEngine
import app.video4.MediaRepository
import com.lorretor.crossplatform.dto.LocalMediaProcessingHostServiceClientProto.LocalMediaProcessingService
import com.lorretor.crossplatform.dto.LocalMediaProcessingProto
import com.lorretor.crossplatform.dto.LocalMediaProcessingProto.CleanupProcessedMediaRequest
import com.lorretor.crossplatform.dto.LocalMediaProcessingProto.CleanupProcessedMediaResponse
import com.lorretor.crossplatform.dto.LocalMediaProcessingProto.ProcessedVideo
import com.lorretor.crossplatform.dto.LocalMediaProcessingProto.TransformVideoErrorCode
import com.lorretor.crossplatform.dto.LocalMediaProcessingProto.TransformVideoRequest
import com.lorretor.crossplatform.dto.LocalMediaProcessingProto.TransformVideoResponse
import com.lorretor.crossplatform.dto.LocalMediaProcessingProto.TransformVideoResponse.TransformVideoError
import io.sentry.Sentry
import app.video.export.LocalVideoExportSentryLogAction
import capabilities.wrapSuspend
import java.io.File
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import telemetry.trace.SpanOpts
import telemetry.trace.TraceSpan
import telemetry.trace.Tracer
import telemetry.trace.endWithError
import telemetry.trace.markSuccess

/**
 * galleryVideoReader is a dagger Lazy, so the MediaRepository is obtained through get() only when
 * a transform runs, not when this service is built.
 */
class LocalMediaProcessingServiceImpl(
    private val videoTransformer: TransformEngine,
    private val localVideoUrlFactory: LocalVideoUriMapper,
    private val galleryVideoReader: GalleryMediaReader<MediaRepository>,
    private val context: Context,
    private val tracer: Tracer,
    options: BaseCrossplatformService.Options,
) : BaseCrossplatformService(options), LocalMediaProcessingService {

  /**
   * When the caller's context carries a trace context, the span becomes its child; otherwise it
   * starts with no options.
   */
  override val transformVideo by wrapSuspend {
      request: TransformVideoRequest, callContext: CallContext? ->
    val spanOpts = callContext?.traceContext?.let { SpanOpts(traceContext = it) }
    val span = tracer.startSpan(
        "local_media_processing_service.transform_video", opts = spanOpts)
    try {
      // The IO dispatcher is used because the work blocks: the repository lookup uses blockingGet,
      // and the transform and metadata read touch files.
      withContext(Dispatchers.IO) {
        transformVideoTask(request, span)
      }
    } finally {
      // This runs on every path, including exceptions that transformVideoTask does not catch, so
      // each call ends its span.
      span.endAt(null)
    }
  }

  override val cleanupProcessedMedia by wrapSuspend {
      request: CleanupProcessedMediaRequest, callContext: CallContext? ->
    withContext(Dispatchers.IO) {
      // deleting any local `ProcessedVideo` copies in cache after use
      val localUriFile = File(context.cacheDir, request.localMediaKey)
      // A key that names no existing file is skipped, and the same empty response is still
      // returned.
      if (localUriFile.exists()) {
        // Example: key "abc.mp4" has the cache directory as its canonical parent and is deleted;
        // "../abc.mp4" or "sub/abc.mp4" resolve elsewhere and are left alone. An exception from
        // canonicalFile or delete is swallowed here.
        try {
          // only files directly inside the cache directory may be removed
          if (localUriFile.canonicalFile.parentFile == context.cacheDir.canonicalFile) {
            // The boolean result of delete is ignored, so a failed delete still yields a normal
            // response.
            localUriFile.delete()
          }
        } catch (e: Exception) {
          // unable to delete cache file
        }
      }

      CleanupProcessedMediaResponse
    }
  }

  private suspend fun transformVideoTask(
      request: TransformVideoRequest,
      span: TraceSpan,
  ): TransformVideoResponse = try {
    // --- Input Video File ---
    val videoId = request
      .localMediaId
      .split(':')[0]

    // Only the text before the first ':' is the gallery id: "123:abc" gives "123", and an id
    // without ':' is used whole. A missing item throws IllegalArgumentException, which the catch
    // below maps to UNKNOWN.
    val media = galleryVideoReader.get().loadMedia(videoId).blockingGet()
      ?: throw IllegalArgumentException("No video found for id: ${request.localMediaId}")

    // The engine reads the video through a file Uri built from the repository's path, not through
    // the request's id.
    val inputVideoFile = File(media.path)

    // --- Output File Configuration ---
    val outputContainerFormat: ContainerFormat = outputContainerType(request.params.outputContainerType)

    // The random UUID keeps concurrent outputs from colliding, and this file name is what the
    // caller later passes back to cleanupProcessedMedia.
    val outputImageFile = File(context.cacheDir, "${UUID.randomUUID()}${outputContainerFormat.extension}")

    // An explicit track list takes priority over omitAudio; see toOutputTracks.
    val outputTracks = request.params.run { toOutputTracks(outputTracks = includedOutputTracks, omitAudio = omitAudio) }

    // Frame sampling
    val samplingConfig = request.params.run {
      toSamplingConfig(
          frameSamplingConfig = frameSamplingConfig,
          targetFps = targetFps,
      )
    }

    // A null quality stays null; any other value is narrowed to Float.
    val transformConfig = TransformEngine.TransformParams(
        localInputUri = Uri.fromFile(inputVideoFile),
        outputFile = outputImageFile,
        includedOutputTracks = outputTracks,
        maxLongestEdge = request.params.maxLongestEdge,
        frameSamplingConfig = samplingConfig,
        quality = request.params.quality?.toFloat(),
    )

    val transformResult = videoTransformer.transform(transformConfig, span)

    when (transformResult) {
      is TransformEngine.TransformResult.Success -> {
        // Register the output path and get its local URL
        val finalUrl = localVideoUrlFactory.registerPath(transformResult.outputFile.path)

        // Read width, height and duration of the output
        val (width, height, duration) = readVideoMetadata(transformResult.outputFile)

        // The span is marked successful only after the path is registered and the metadata is
        // read, so a failure in either step reaches a catch instead.
        span.markSuccess()

        TransformVideoResponse.TransformVideoSuccess(
            ProcessedVideo(
                localMediaKey = transformResult.outputFile.name,
                videoUrl = finalUrl,
                mimeType = outputContainerFormat.outputContentType(),
                duration = duration,
                width = width,
                height = height,
            ),
        )
      }

      is TransformEngine.TransformResult.Failure -> {
        // Report the generic transform error
        reportError(RuntimeException(transformResult.error))

        // Every engine failure maps to TRANSFORM_FAILED with CLIENT_ERROR, and the engine's
        // message is passed on unchanged.
        transformVideoError(
            errorCode = TransformVideoErrorCode.TRANSFORM_FAILED,
            errorMessage = transformResult.error,
            span = span,
            errorType = DownloadErrorType.CLIENT_ERROR,
        )
      }
    }
  } catch (e: IllegalArgumentException) {
    // Only the five exception types caught here become error responses; any other exception leaves
    // this method, and the caller's finally still ends the span.
    reportError(e)
    transformVideoError(
        errorCode = TransformVideoErrorCode.UNKNOWN,
        errorMessage = e.message ?: "Invalid argument provided",
        span = span,
        errorType = DownloadErrorType.CLIENT_ERROR,
    )
  } catch (e: IOException) { // File operations
    reportError(e)
    transformVideoError(
        errorCode = TransformVideoErrorCode.UNKNOWN,
        errorMessage = e.message ?: "File operation failed",
        span = span,
        errorType = DownloadErrorType.UNKNOWN,
    )
  } catch (e: IllegalStateException) {
    reportError(e)
    transformVideoError(
        errorCode = TransformVideoErrorCode.UNKNOWN,
        errorMessage = e.message ?: "Invalid state during processing",
        span = span,
        errorType = DownloadErrorType.UNKNOWN,
    )
  } catch (e: UnsupportedOperationException) {
    reportError(e)
    transformVideoError(
        errorCode = TransformVideoErrorCode.UNKNOWN,
        errorMessage = e.message ?: "Unsupported operation",
        span = span,
        errorType = DownloadErrorType.UNKNOWN,
    )
  } catch (e: SecurityException) {
    reportError(e)
    transformVideoError(
        errorCode = TransformVideoErrorCode.UNKNOWN,
        errorMessage = e.message ?: "Security error accessing files",
        span = span,
        errorType = DownloadErrorType.UNKNOWN,
    )
  }

  /**
   * The error type is recorded on the span before the message is added as the "exception"
   * attribute; the response carries the same code and message.
   */
  private fun transformVideoError(
      errorCode: TransformVideoErrorCode,
      errorMessage: String,
      span: TraceSpan,
      errorType: DownloadErrorType,
  ): TransformVideoError {
    span.endWithError(errorType)
    span.setAttribute("exception", errorMessage)
    return TransformVideoError(errorCode, errorMessage)
  }

  // Reports the exception to the crash reporter.
  private fun reportError(e: Exception) {
    Sentry.configureScope(LocalVideoExportSentryLogAction(e))
  }

  /**
   * The when has no else branch, so each constant added to the proto enum needs a mapping here
   * before this compiles.
   */
  private fun outputContainerType(type: LocalMediaProcessingProto.VideoOutputContainerType): ContainerFormat =
      when (type) {
        LocalMediaProcessingProto.VideoOutputContainerType.MP4 -> ContainerFormat.MP4
      }

  // The output's width, height and duration in seconds; a value the file does not hold is 0.
  private fun readVideoMetadata(file: File): Triple<Int, Int, Double> {
    val retriever = MediaMetadataRetriever()
    try {
      retriever.setDataSource(file.path)
      // Example: a duration of "2500" ms becomes 2.5 s, while a missing or non-numeric value reads
      // as 0.
      fun read(key: Int) = retriever.extractMetadata(key)?.toLongOrNull() ?: 0L
      return Triple(
          read(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH).toInt(),
          read(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT).toInt(),
          read(MediaMetadataRetriever.METADATA_KEY_DURATION) / 1000.0,
      )
    } finally {
      // The retriever is released even when setDataSource throws, and the exception then
      // propagates to transformVideoTask's catches.
      retriever.release()
    }
  }

  // Prefers `frameSamplingConfig`; otherwise uses `targetFps` with at most 10 frames in total.
  private fun toSamplingConfig(
      frameSamplingConfig: LocalMediaProcessingProto.FrameSamplingConfig?,
      targetFps: Double?,
  ): FrameSamplingConfig? = when {
    // Example: with no sampling config and a targetFps of 2.0, the result is 10 total frames at
    // 2.0 fps; when both are null, no sampling is applied.
    frameSamplingConfig != null -> app.transcode.FrameSamplingConfig(
        maxTotalFrames = frameSamplingConfig.maxTotalFrames,
        maxFramesPerSecond = frameSamplingConfig.maxFramesPerSecond,
    )

    targetFps != null -> app.transcode.FrameSamplingConfig(maxTotalFrames = 10, maxFramesPerSecond = targetFps)

    else -> null
  }

  // Maps the requested output tracks to the transcoder's track types and falls back
  // to the `omitAudio` flag when no tracks are listed.
  private fun toOutputTracks(
      outputTracks: List<LocalMediaProcessingProto.TrackType>,
      omitAudio: Boolean?,
  ): Set<app.transcode.TrackType> {
    // A local extension that maps each proto track type to the transcoder's enum; without an else
    // branch, a new proto constant must be added here.
    fun LocalMediaProcessingProto.TrackType.trackType() = when (this) {
      LocalMediaProcessingProto.TrackType.VIDEO -> app.transcode.TrackType.VIDEO
      LocalMediaProcessingProto.TrackType.AUDIO -> app.transcode.TrackType.AUDIO
    }

    return when {
      // Duplicates collapse, so [AUDIO, AUDIO] gives {AUDIO} and omitAudio is ignored; with an
      // empty list, a null omitAudio counts as false and keeps both tracks.
      outputTracks.isNotEmpty() -> outputTracks.map { it.trackType() }.toSet()
      omitAudio == true -> setOf(app.transcode.TrackType.VIDEO)
      else -> setOf(app.transcode.TrackType.VIDEO, app.transcode.TrackType.AUDIO)
    }
  }
}
