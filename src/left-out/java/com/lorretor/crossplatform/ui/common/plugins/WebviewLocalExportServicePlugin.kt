/*
 * Serves local export requests from a webview. Two request shapes, one built from a content
 * summary and blob and one from full document content, are each turned into a
 * LocalExportUnifiedRequest and passed to runExport, which chooses image or video work from the
 * output MIME type. Both kinds of work go through prepareExport, which asks for permissions before
 * it builds a LocalExportHandler on the io scheduler. Video exports are retried and then handed to
 * the unified video exporter, and their subscriptions share one container that
 * cancelAllVideoExports clears.
 */
package com.lorretor.crossplatform.ui.common.plugins

import app.pipeline.ResultCallback as Callback
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import app.pipeline.CallContext as ServiceContext
import app.pipeline.Processor as ServiceHandler
import com.lorretor.crossplatform.publish.LocalExportUnifiedRequest
import com.lorretor.crossplatform.publish.dto.LocalExportHostServiceClientProto
import com.lorretor.crossplatform.publish.dto.LocalExportProto.CancelAllVideoExportsRequest
import com.lorretor.crossplatform.publish.dto.LocalExportProto.CancelAllVideoExportsResponse
import com.lorretor.crossplatform.publish.dto.LocalExportProto.GetExportCapabilitiesRequest
import com.lorretor.crossplatform.publish.dto.LocalExportProto.GetExportCapabilitiesResponse
import com.lorretor.crossplatform.publish.dto.LocalExportProto.GetSupportedMediaTypesRequest
import com.lorretor.crossplatform.publish.dto.LocalExportProto.GetSupportedMediaTypesResult
import com.lorretor.crossplatform.publish.dto.LocalExportProto.LocalExport2Request
import com.lorretor.crossplatform.publish.dto.LocalExportProto.LocalExportErrorCode
import com.lorretor.crossplatform.publish.dto.LocalExportProto.LocalExportRequest
import com.lorretor.crossplatform.publish.dto.LocalExportProto.LocalExportResponse
import com.lorretor.crossplatform.render.ExportTypeMapper
import com.lorretor.crossplatform.render.LocalExportHandler
import com.lorretor.crossplatform.render.LocalExportHandlerFactory
import com.lorretor.crossplatform.render.LocalVideoUnifiedExporter
import com.lorretor.crossplatform.render.SupportedMediaTypes
import com.lorretor.crossplatform.render.VideoSize
import com.lorretor.crossplatform.ui.NotSupportedRenderDimentionsException
import com.lorretor.document.dto.DocumentBaseProto.DoctypeSpecProto
import com.lorretor.document.dto.DocumentContentWeb2Proto.Web2DoctypeSpecProto
import com.lorretor.video.util.LocalVideoExportException
import filetype.ErrorCodeMapper
import filetype.FileType
import filetype.ImageFileType
import filetype.VideoFileType
import flags.FeatureFlags
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import localexport.ExportErrorCategoryMapper
import localexport.LocalExportPermissionsHelper
import logging.Logger
import provider.BitmapHelperProvider
import scheduling.Schedulers
import telemetry.LocalExportTelemetry

/**
 * Providers are resolved only on first use through the lazy fields below, so building the plugin
 * does not create the factory, exporter, media type source or telemetry.
 */
@Suppress("LongParameterList")
class WebviewLocalExportServicePlugin(
    localExportHandlerFactoryProvider: BitmapHelperProvider<LocalExportHandlerFactory>,
    localVideoUnifiedExporterProvider: BitmapHelperProvider<LocalVideoUnifiedExporter>,
    supportedMediaTypesProvider: BitmapHelperProvider<SupportedMediaTypes>,
    localExportTelemetryProvider: BitmapHelperProvider<LocalExportTelemetry>,
    options: CrossplatformGeneratedService.Options,
    private val localExportPermissionsHelper: LocalExportPermissionsHelper,
    private val schedulers: Schedulers,
    private val flags: FeatureFlags,
) : LocalExportHostServiceClientProto.LocalExportService(options) {
    /**
     * Each lazy value calls its provider's get once and caches the result. Only prepareExport
     * reads handlerFactory, and it does so on the io scheduler, so the factory is first created
     * off the calling thread.
     */
    private val handlerFactory by lazy { localExportHandlerFactoryProvider.get() }
    private val videoExporter by lazy { localVideoUnifiedExporterProvider.get() }
    private val supportedMediaTypes by lazy { supportedMediaTypesProvider.get() }
    private val telemetry by lazy { localExportTelemetryProvider.get() }

    // Video exports are kept apart so that they can be cancelled together
    private val exportDisposables: CompositeDisposable = CompositeDisposable().apply {
        // Adding this container to disposables ties video exports to that wider container.
        // cancelAllVideoExports can still clear this container alone, and image exports, which go
        // into disposables directly, are not affected.
        disposables += this
    }

    override val getSupportedMediaTypes: ServiceHandler<GetSupportedMediaTypesRequest, GetSupportedMediaTypesResult> =
            object : ServiceHandler<GetSupportedMediaTypesRequest, GetSupportedMediaTypesResult> {
                override fun process(
                    request: GetSupportedMediaTypesRequest,
                    callback: Callback<GetSupportedMediaTypesResult>,
                    context: ServiceContext?
                ) {
                    // The list comes straight from SupportedMediaTypes and is returned
                    // synchronously with no error.
                    val list =
                            supportedMediaTypes.getSupportedTypes()
                    val response = GetSupportedMediaTypesResult(
                            supportedMediaTypes = list
                    )
                    callback.onResult(response, null)
                }
            }

    override val cancelAllVideoExports: ServiceHandler<CancelAllVideoExportsRequest, CancelAllVideoExportsResponse> =
            object : ServiceHandler<CancelAllVideoExportsRequest, CancelAllVideoExportsResponse> {
                override fun process(
                    request: CancelAllVideoExportsRequest,
                    callback: Callback<CancelAllVideoExportsResponse>,
                    context: ServiceContext?
                ) {
                    // clear disposes every tracked video export but leaves the container usable,
                    // so exports started later can still be added and cancelled. Each disposed
                    // export also reports its own Dispose error through the doOnDispose hook in
                    // startVideoUnifiedExport.
                    exportDisposables.clear()
                    callback.onResult(CancelAllVideoExportsResponse, null)
                }
            }

    override val getExportCapabilities: ServiceHandler<GetExportCapabilitiesRequest, GetExportCapabilitiesResponse> =
            object :
                    ServiceHandler<GetExportCapabilitiesRequest, GetExportCapabilitiesResponse> {
                override fun process(
                    request: GetExportCapabilitiesRequest,
                    callback: Callback<GetExportCapabilitiesResponse>,
                    context: ServiceContext?
                ) {
                    // Every capability flag is a constant true, and nothing in the request changes
                    // the answer.
                    val response = GetExportCapabilitiesResponse(
                        hasIdsSupport = true,
                        hasDocumentContentSupport = true,
                        hasAudioFilesSupport = true,
                        hasEmbedsSupport = true,
                        hasVideoFileUrlsSupport = true,
                        hasVideoFileFrameRateSupport = true,
                    )
                    callback.onResult(response, null)
                }
            }

    override val localExport2: ServiceHandler<LocalExport2Request, LocalExportResponse> =
            object : ServiceHandler<LocalExport2Request, LocalExportResponse> {
                override fun process(
                    request: LocalExport2Request,
                    callback: Callback<LocalExportResponse>,
                    context: ServiceContext?
                ) {
                    // Only a reference doctype yields an id. Any other doctype, or none at all,
                    // leaves the id null instead of failing.
                    val doctype = request.documentContentSummary.doctype as?
                            DoctypeSpecProto.ReferenceDoctypeSpecProto

                    // This path fills the summary and blob fields and sets documentContent to
                    // null. localExport does the reverse.
                    val exportRequest = LocalExportUnifiedRequest(
                            id = doctype?.id,
                            renderSpec = request.renderSpec,
                            outputSpec = request.outputSpec,
                            documentContent = null,
                            documentContentSummary = request.documentContentSummary,
                            documentContentBlob = request.documentContentBlob,
                            mediaMap = request.mediaMap,
                            videoFiles = request.videoFiles,
                            audioFiles = request.audioFiles,
                            fontFiles = request.fontFiles,
                            embeds = request.embeds,
                            fontFallbackFamily = request.fontFallbackFamily,
                            fontFallbackCssUrl = request.fontFallbackCssUrl
                    )
                    runExport(exportRequest, callback)
                }
            }

    override val localExport: ServiceHandler<LocalExportRequest, LocalExportResponse> =
            object : ServiceHandler<LocalExportRequest, LocalExportResponse> {
                override fun process(
                    request: LocalExportRequest,
                    callback: Callback<LocalExportResponse>,
                    context: ServiceContext?
                ) {
                    // The id is read only when documentContent exists and its doctype is a Web2
                    // reference doctype. Otherwise it stays null, and the summary and blob fields
                    // stay null here.
                    val exportRequest = LocalExportUnifiedRequest(
                            id = (request.documentContent?.doctype
                                    as? Web2DoctypeSpecProto.Web2ReferenceDoctypeSpecProto)?.id,
                            renderSpec = request.renderSpec,
                            outputSpec = request.outputSpec,
                            documentContent = request.documentContent,
                            documentContentSummary = null,
                            documentContentBlob = null,
                            mediaMap = request.mediaMap,
                            videoFiles = request.videoFiles,
                            audioFiles = request.audioFiles,
                            fontFiles = request.fontFiles,
                            embeds = request.embeds,
                            fontFallbackFamily = request.fontFallbackFamily,
                            fontFallbackCssUrl = request.fontFallbackCssUrl
                    )
                    runExport(exportRequest, callback)
                }
            }

    private fun runExport(
        request: LocalExportUnifiedRequest,
        callback: Callback<LocalExportResponse>
    ) {
        // Every response below, including not-supported answers and errors, goes through this
        // telemetry-wrapped callback, so each request is tracked whichever branch it takes.
        val tracedCallback: Callback<LocalExportResponse> =
                telemetry.trackLocalExportRequest(callback)
        val outputSpec = request.outputSpec
        // Example: an output type that maps to Jpeg or Png renders one image. Any other image
        // type, or a type that is neither image nor video, gets LocalExportNotSupported at once
        // with no work done.
        val fileType = ExportTypeMapper.getMimeType(outputSpec.type)
        when (fileType) {
            is ImageFileType ->
                if (fileType is FileType.Jpeg || fileType is FileType.Png) {
                    // Image export passes no audio flag and no scale. Its subscription goes into
                    // disposables, not exportDisposables, so cancelAllVideoExports does not stop
                    // it. A failure becomes a LocalExportError with the unknown code and is
                    // delivered through onSuccess, so the caller receives it as a response object.
                    disposables += prepareExport(request, fileType, null, null) { handler, exportRequest ->
                        handler.exportImage(exportRequest)
                    }
                            .map { it.toLocalExportSuccess() }
                            .subscribeBy(
                                    onError = {
                                        tracedCallback.onSuccess(
                                                LocalExportResponse.LocalExportError(
                                                        errorCode = LocalExportErrorCode.UNKNOWN_LOCAL_EXPORT_ERROR,
                                                        errorMessage = ErrorCodeMapper.map(it),
                                                        errorCategory = ExportErrorCategoryMapper.map(it)
                                                ),
                                                null
                                        )
                                    },
                                    onSuccess = { tracedCallback.onSuccess(it, null) }
                            )
                } else {
                    tracedCallback.onSuccess(LocalExportResponse.LocalExportNotSupported, null)
                }
            is VideoFileType -> {
                // Video starts at a speed multiplier of 1.0, with the frame scale the exporter
                // derives from the output spec at that speed. A null scale later falls back to
                // 1.0.
                startVideoUnifiedExport(
                        request,
                        videoExporter.getFrameExportScale(outputSpec, 1.0),
                        tracedCallback, 1.0
                )
            }
            else -> tracedCallback.onSuccess(LocalExportResponse.LocalExportNotSupported, null)
        }
    }

    /**
     * Renders PNG frames with audio, retrying on failure, then passes the rendered result to the
     * video exporter. On the final error the output is deleted first and the error is mapped to a
     * code. A StoragePermissionsException gives the storage permissions code and anything else
     * gives the unknown code. For a LocalVideoExportException with details d, the message is d, an
     * underscore, then the mapper's text for the inner error. A
     * NotSupportedRenderDimentionsException reports only its class name.
     */
    private fun startVideoUnifiedExport(
        request: LocalExportUnifiedRequest,
        scale: VideoSize?,
        callback: Callback<LocalExportResponse>,
        speedMultiplier: Double
    ) {
        // Each call builds a new chain, so every attempt asks for permissions again and creates a
        // new handler.
        fun createExportSingle() = prepareExport(
                request,
                FileType.Png,
                true,
                scale?.scale ?: 1.0
        ) { handler, exportRequest ->
            handler.exportVideo(exportRequest)
        }
        // The export is attempted up to three times before an error is reported
        exportDisposables += createExportSingle()
                .onErrorResumeNext {
                    // The second attempt runs only after the first fails, and the first error is
                    // dropped.
                    createExportSingle()
                }
                .onErrorResumeNext {
                    // If this third attempt fails too, only its error reaches onError below.
                    createExportSingle()
                }
                .doOnDispose {
                    // Disposal through exportDisposables, as cancelAllVideoExports does, answers
                    // the caller with a LocalExportError whose message is Dispose and whose
                    // category is null.
                    callback.onResult(
                            LocalExportResponse.LocalExportError(
                                    errorCode = LocalExportErrorCode.UNKNOWN_LOCAL_EXPORT_ERROR,
                                    errorMessage = "Dispose",
                                    errorCategory = null
                            ),
                            null
                    )
                }
                .subscribeBy(
                        onError = {
                            videoExporter.deleteOutput(it)

                            val errorCode = when (it) {
                                is StoragePermissionsException ->
                                    LocalExportErrorCode.STORAGE_PERMISSIONS_REQUIRED_LOCAL_EXPORT_ERROR

                                else ->
                                    LocalExportErrorCode.UNKNOWN_LOCAL_EXPORT_ERROR
                            }

                            val errorMessage = when (it) {
                                is LocalVideoExportException ->
                                    "${it.details}_${ErrorCodeMapper.map(it.error)}"

                                is NotSupportedRenderDimentionsException ->
                                    it::class.java.simpleName

                                else ->
                                    ErrorCodeMapper.map(it)
                            }

                            val errorCategory = ExportErrorCategoryMapper.map(it)

                            callback.onResult(
                                    LocalExportResponse.LocalExportError(
                                            errorCode = errorCode,
                                            errorMessage = errorMessage,
                                            errorCategory = errorCategory
                                    ),
                                    null
                            )
                        },
                        onSuccess = {
                            exportDisposables += videoExporter.exportVideo(
                                    request,
                                    it,
                                    speedMultiplier,
                                    scale,
                                    callback,
                                    ::startVideoUnifiedExport
                            )
                        }
                )
    }

    /**
     * A public generic helper shared by image and video exports. The caller's render lambda picks
     * the handler method and the result type T. Image callers pass null for both renderAudio and
     * scale.
     */
    fun <T : Any> prepareExport(
        request: LocalExportUnifiedRequest,
        imageFileType: ImageFileType,
        renderAudio: Boolean?,
        scale: Double?,
        render: (LocalExportHandler, LocalExportUnifiedRequest) -> Single<T>
    ): Single<T> {
        // andThen subscribes to the factory step only after the permission step completes, so a
        // refusal errors the Single before any handler exists. subscribeOn moves the factory read
        // to io, and flatMap then creates the handler with the given type, audio flag and scale.
        return localExportPermissionsHelper.requestExportPermissions(request.outputSpec, request.videoFiles)
                .andThen(Single.fromCallable { handlerFactory }.subscribeOn(schedulers.io))
                .flatMap { factory ->
                    render(factory.create(imageFileType, renderAudio, scale), request)
                }
    }

    companion object {
        private val TAG = Logger("WebviewLocalExportServicePlugin")
    }
}
