/*
 * Exports a rendered document as a local video or GIF through a lazily obtained feature exporter,
 * and reports any failure. calculateScaleFactor turns an output spec and a requested scale into
 * limited dimensions plus one scale factor. exportVideo can take that result and apply its size to
 * every scene, then builds the production from scenes, videos and audio. It subscribes to the
 * exporter and sends success, failure and disposal to the callback. reportError serves both the
 * subscription's error path and onError: it always logs locally, but sends the analytics failure
 * event only while online.
 */
package app.export4

import analytics.CrossplatformAnalyticsClient
import app.pipeline.ResultCallback
import com.lorretor.analytics.protos.events.publish.PublishEventAnalyticsProto.PublishFailedEventProperties
import com.lorretor.crossplatform.publish.dto.LocalExportProto.LocalExportResponse
import com.lorretor.crossplatform.publish.dto.SceneProto.Dimensions
import com.lorretor.crossplatform.ui.NotSupportedRenderDimentionsException
import com.lorretor.export.dto.ExportV2Proto.ExportContent
import com.lorretor.export.dto.ExportV2Proto.OutputSpec
import com.lorretor.export.persistance.FileNamingConvention
import com.lorretor.video.util.LocalVideoExportException
import core.ErrorCategorizer
import core.ExportCoordinator
import app.video.export.VideoCrashLogger
import app.video.export.VideoProductionErrorDetails
import app.video.CodecConfig
import app.video.ExportSizeResolver
import app.providers.ExportScaleResult
import app.providers.FileTypeMapper
import app.providers.VideoExportContract
import geometry.DoubleSize
import geometry.Size
import inject.GalleryMediaReader
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy
import app.logging.TagLogTree
import app.video.model.AudioFileInfo
import app.connectivity.ConnectivityMonitor
import layers.ProductionInfo
import layers.SceneList
import app.export3.ExportRequest
import app.media4.ErrorReporter
import app.media4.FileType
import util.VideoFileType
import util.toDisplayString
import app.feature.LocalVideoExporter as FeatureLocalVideoExporter
import kotlin.math.max
import kotlin.math.min

class LocalVideoExporter(
  private val videoProductionTransformer: SceneMapper,
  private val localVideoExporter: GalleryMediaReader<FeatureLocalVideoExporter>,
  private val dimensionsCalculatorFactory: CodecConfig,
  private val videoInfoTransformer: VideoDtoMapper,
  private val videoCrashLogger: VideoCrashLogger,
  private val connectivityMonitorLazy: GalleryMediaReader<ConnectivityMonitor>,
  private val crossplatformAnalyticsClient: GalleryMediaReader<CrossplatformAnalyticsClient>,

) : VideoExportContract {

  override fun calculateScaleFactor(
    outputSpec: OutputSpec,
    scaleFactor: Double
  ): ExportScaleResult? {
    // Both are assigned inside the when; the else branch returns null, so they are always set once
    // the code gets past it.
    val width: Int
    val height: Int
    when (outputSpec) {
      is OutputSpec.Mp4OutputSpec -> {
        width = outputSpec.width
        height = outputSpec.height
      }
      is OutputSpec.GifOutputSpec -> {
        width = outputSpec.width
        height = outputSpec.height
      }
      else -> {
        log.e("Calculation of factor size is not possible because outputSpec is null.")
        return null
      }
    }
    val outputFormat = FileTypeMapper.toFileType(outputSpec.type) as VideoFileType
    // The codec strategy for the output format decides how the resolver below adjusts the target
    // size.
    val videoScaleStrategy = dimensionsCalculatorFactory.getVideoCodecScaleStrategy(outputFormat)
    // This is the requested size before the resolver applies its limit. For example, a 1000x500
    // spec at scale 2.0 asks for 2000x1000.
    val exportWidth = (width * scaleFactor)
    val exportHeight = (height * scaleFactor)
    val sizeResolver = ExportSizeResolver(videoScaleStrategy)
    val targetSize = DoubleSize(exportWidth, exportHeight)
    val resultSize = sizeResolver.resolveExportSize(targetSize, MAX_EXPORT_SIZE)

    // toInt truncates, so a resolved 1333.7 becomes 1333.
    val newWidth = resultSize.width.toInt()
    val newHeight = resultSize.height.toInt()

    // Each axis factor is capped at 1.0, and the larger of the two is returned. For example,
    // resolving 1000x500 down to 800x375 gives 0.8 and 0.75, so 0.8 is returned. A result larger
    // than the spec reports 1.0.
    val xScaleFactor = min(1.0, (newWidth.toDouble() / width))
    val yScaleFactor = min(1.0, (newHeight.toDouble() / height))
    return ExportScaleResult(
      Dimensions(newWidth.toDouble(), newHeight.toDouble()),
      max(
      xScaleFactor,
      yScaleFactor
    )
    )
  }

  override fun exportVideo(
    request: ExportRequest,
    renderedVideo: SceneList,
    scaleFactor: Double,
    scaleResult: ExportScaleResult?,
    onExportFinished: ResultCallback,
    restartExport: ExportCoordinator.RestartExport
  ): Disposable {
    val content = request.exportRequest.content
    // Only document-reference content can be exported here. Other content gets
    // LocalExportNotSupported at once, and the caller receives an already disposed Disposable, so
    // nothing is left running.
    if (content !is ExportContent.DocumentReferenceExportContent) {
      log.e("MediaRef can not be locally exported")
      onExportFinished.onResult(
        localExportResponse = LocalExportResponse.LocalExportNotSupported,
        s3Token = null
      )
      return Disposables.disposed()
    }
    val outputSpec = request.formatSpec
    val fileType = FileTypeMapper.toFileType(outputSpec.type) as VideoFileType
    val title = request.documentSummary?.title
    // A missing summary and a missing title both fall back to Untitled.
    val fileNamingConvention =
      if (title != null) FileNamingConvention.DocumentTitle(title) else FileNamingConvention.Untitled
    val exportSessionId = request.exportSessionId
    // GIF exports carry no audio
    val audioFiles = if (fileType is FileType.GifType) {
      emptyList()
    } else {
      request.presentAudios.map { proto ->
        AudioFileInfo(
          proto.id,
          proto.files.firstOrNull()?.url,
          proto.licenseScope?.nonlicensableReason
        )
      }
    }
    // Videos the transformer cannot map are dropped rather than failing the export.
    val videoFiles = request.videoFiles.mapNotNull { proto -> videoInfoTransformer.transform(proto) }
    // Any other spec type never splits pages.
    val splitPages = when (outputSpec) {
      is OutputSpec.Mp4OutputSpec -> outputSpec.splitPages
      is OutputSpec.GifOutputSpec -> outputSpec.splitPages
      else -> false
    }
    val scenes = renderedVideo.scenes.map { renderedScene ->
      videoProductionTransformer.buildSceneInfo(renderedScene.scene, renderedScene.spriteMap)
    }
    val productionInfo = ProductionInfo(scenes)
    val exporter = localVideoExporter.get()
    // A scale result gives every scene the same new width and height. With null, the rendered
    // scene sizes are kept.
    val calculatedProductionInfo = if (scaleResult != null) {
      val newSize = scaleResult.newSize
      val scaledScenes = scenes.map { scene ->
        scene.copy(
          sceneWidth = newSize.width,
          sceneHeight = newSize.height,
        )
      }
      ProductionInfo(scaledScenes)
    } else productionInfo
    // Disposing the returned Disposable calls onCancelled. On error, the unscaled productionInfo
    // is reported, and then the request, scale factor and restartExport go to onFailure. On
    // success, the response is passed on with a null token.
    return exporter.export(
      calculatedProductionInfo,
      videoFiles,
      audioFiles,
      fileType,
      fileNamingConvention,
      exportSessionId,
      splitPages,
      request.isNotificationShownOnProgress
    )
      .doOnDispose { onExportFinished.onCancelled() }
      .subscribeBy(
        onError = { error ->
          reportError(error, fileType, productionInfo)
          onExportFinished.onFailure(error, request, scaleFactor, restartExport)
        },
        onSuccess = { response ->
          onExportFinished.onResult(
            localExportResponse = response,
            s3Token = null
          )
        }
      )
  }

  override fun onError(throwable: Throwable) {
    // With no file type and no production here, this path is the only one that can attach
    // dimension details for a render-size exception.
    reportError(throwable, null, null)
  }

  fun reportError(
    throwable: Throwable,
    fileType: VideoFileType?,
    productionInfo: ProductionInfo?
  ) {
    ErrorReporter.logException(throwable)
    // Details are built only when productionInfo is null, so calls from exportVideo's error path
    // always pass null details.
    val details = if (productionInfo == null && throwable is NotSupportedRenderDimentionsException) {
      VideoProductionErrorDetails(
        Size(throwable.renderWidth, throwable.renderHeight),
        throwable.maxWidth,
        throwable.maxHeight
      )
    } else {
      null
    }
    videoCrashLogger.logError(throwable, fileType, productionInfo, details)

    // The failure analytics event is sent only while online; offline failures are reported through
    // the logger and exception reporter alone.
    val isOnline = connectivityMonitorLazy.get().isOnline()
    if (isOnline) {
      val crossplatformAnalyticsClient = crossplatformAnalyticsClient.get()
      val errorType = when (throwable) {
        is LocalVideoExportException -> "${throwable.pipelineStep}_${throwable.cause.toDisplayString()}"
        is NotSupportedRenderDimentionsException -> throwable.javaClass.simpleName
        else -> throwable.toDisplayString()
      }
      val error = "Local export service ERROR: $errorType"
      val publishFailedEventProperties = PublishFailedEventProperties(
        originFeature = "download_video",
        destinationService = "mobile_publish",
        errorMessage = error,
        errorType = ErrorCategorizer.categorize(throwable).name.lowercase()
      )
      crossplatformAnalyticsClient.publishFailed(publishFailedEventProperties)
    }
  }

  companion object {
    private val log = TagLogTree(LocalVideoExporter::class.java.simpleName)

    // 1920 x 1080
    private const val MAX_EXPORT_SIZE = 2073600
  }
}
