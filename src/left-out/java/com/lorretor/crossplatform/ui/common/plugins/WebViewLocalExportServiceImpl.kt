/*
 * Serves the web view's local export requests. It reports fixed capabilities and the supported
 * media types, and it turns both export request shapes into one unified request. It then renders
 * JPEG or PNG images, or videos, on the device. Each export first passes the permission helper,
 * then gets a handler from the lazily resolved factory on the I/O scheduler, and renders through
 * it. Video renders are held in a private disposable set that the cancel request clears, while
 * image exports are held only in the service-wide set. Export results go back through a tracked
 * callback tied to a telemetry span.
 */
package com.lorretor.crossplatform.ui.common.plugins

import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.publish.LocalExportUnifiedRequest
import com.lorretor.crossplatform.publish.dto.LocalExportHostServiceClientProto
import com.lorretor.crossplatform.publish.dto.LocalExportProto
import com.lorretor.crossplatform.ui.common.plugins.LocalExportHandler
import com.lorretor.crossplatform.render.LocalExportHandlerFactory
import com.lorretor.crossplatform.render.LocalVideoUnifiedExporter
import com.lorretor.crossplatform.render.SupportedMediaTypesProvider
import com.lorretor.crossplatform.render.VideoSize
import com.lorretor.crossplatform.render.fileTypeOf
import app.pipeline.Processor as ActionHandler
import app.pipeline.ResultCallback as Callback
import app.pipeline.CallContext as RequestContext
import com.lorretor.crossplatform.ui.NotSupportedRenderDimentionsException
import com.lorretor.document.dto.DocumentBaseProto
import com.lorretor.document.dto.DocumentContentWeb2Proto
import com.lorretor.video.util.LocalVideoExportException
import featureflags.FeatureFlags
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Provider
import localexport.LocalExportPermissionsHelper
import localexport.errorDetails
import logging.Logger
import media.FileType
import media.ImageFileType
import media.VideoFileType
import media.errorName
import scheduling.Schedulers
import telemetry.LocalExportTelemetry
import telemetry.TrackedResponseCallback
import tracing.SpanOptions

/**
 * Collaborators arrive as Providers, so each is built only when a request first needs it; the
 * permission helper and schedulers are taken as ready instances.
 */
class WebViewLocalExportServiceImpl(
    localExportHandlerFactoryProvider: Provider<LocalExportHandlerFactory>,
    localVideoUnifiedExporterProvider: Provider<LocalVideoUnifiedExporter>,
    supportedMediaTypesProvider: Provider<SupportedMediaTypesProvider>,
    localExportTelemetryProvider: Provider<LocalExportTelemetry>,
    options: CrossplatformGeneratedService.ServiceOptions,
    private val localExportPermissionsHelper: LocalExportPermissionsHelper,
    private val schedulers: Schedulers,
    private val flags: FeatureFlags,
) : CrossplatformGeneratedService(options),
    LocalExportHostServiceClientProto.LocalExportService {

    /**
     * Resolved on first access. prepareExport reads it inside fromCallable, so that first
     * resolution runs on the I/O scheduler rather than on the calling thread.
     */
    private val handlerFactory by lazy { localExportHandlerFactoryProvider.get() }
    /**
     * Used to pick the video size in handleExport, and to finish or fail each rendered video
     * export.
     */
    private val videoExporter by lazy { localVideoUnifiedExporterProvider.get() }
    private val mediaTypesProvider by lazy { supportedMediaTypesProvider.get() }
    private val telemetry by lazy { localExportTelemetryProvider.get() }
    /**
     * Holds only video render and video export subscriptions, so cancelAllVideoExports can stop
     * them without touching image exports.
     */
    private val disposables = CompositeDisposable()

    init {
        // Nesting this set in the service-wide set means disposing the service also disposes every
        // pending video export; clearing this set alone leaves the service untouched.
        serviceDisposables += disposables
    }

    private val exportCapabilitiesHandler =
        object : ActionHandler<
            LocalExportProto.GetExportCapabilitiesRequest,
            LocalExportProto.GetExportCapabilitiesResponse
            > {
            override fun process(
                `arg`: LocalExportProto.GetExportCapabilitiesRequest,
                callback: Callback<LocalExportProto.GetExportCapabilitiesResponse>,
                requestContext: RequestContext?,
            ) {
                // Ignores the request and always answers the same six true flags with no error.
                callback.onResult(
                    LocalExportProto.GetExportCapabilitiesResponse.invoke(true, true, true, true, true, true),
                    null,
                )
            }
        }

    private val supportedMediaTypesHandler =
        object : ActionHandler<
            LocalExportProto.GetSupportedMediaTypesRequest,
            LocalExportProto.GetSupportedMediaTypesResult
            > {
            override fun process(
                `arg`: LocalExportProto.GetSupportedMediaTypesRequest,
                callback: Callback<LocalExportProto.GetSupportedMediaTypesResult>,
                requestContext: RequestContext?,
            ) {
                // Read from the provider on each call, so the answer reflects whatever it returns
                // at request time.
                callback.onResult(
                    LocalExportProto.GetSupportedMediaTypesResult.invoke(
                        mediaTypesProvider.supportedMediaTypes
                    ),
                    null,
                )
            }
        }

    private val cancelAllVideoExportsHandler =
        object : ActionHandler<
            LocalExportProto.CancelAllVideoExportsRequest,
            LocalExportProto.CancelAllVideoExportsResponse
                > {
            override fun process(
                `arg`: LocalExportProto.CancelAllVideoExportsRequest,
                callback: Callback<LocalExportProto.CancelAllVideoExportsResponse>,
                requestContext: RequestContext?,
            ) {
                // Clear disposes every held video render and export but keeps the set usable for
                // later exports. Pending renders then reach their doOnDispose and report a null
                // result and a null error to their callbacks.
                disposables.clear()
                // The response is sent right away, without waiting for any export to wind down.
                callback.onResult(
                    LocalExportProto.CancelAllVideoExportsResponse,
                    null,
                )
            }
        }

    /**
     * Dispatches one unified request by its output file type. A JPEG or PNG output goes to
     * prepareExport and exportImage. Another image type, or an unknown type, answers
     * LocalExportNotSupported as a normal result. A video type starts startVideoUnifiedExport with
     * a multiplier of 1.0.
     */
    private fun handleExport(
        request: LocalExportUnifiedRequest,
        callback: Callback<LocalExportProto.LocalExportResponse>,
    ) {
        // The span gets a 300000 ms timeout, which is five minutes.
        val span = telemetry.tracer.startSpan(
            "export.local.request",
            options = SpanOptions(timeoutMs = 300000L),
        )

        // Every answer below goes through this wrapper, so telemetry and the span see each
        // outcome.
        val responder =
            TrackedResponseCallback(
                telemetry, span, callback
            )

        val outputSpec = request.outputSpec
        when (val spec = fileTypeOf(outputSpec.type)) {
            is ImageFileType -> when (spec) {
                is FileType.Jpeg, is FileType.Png -> {
                    // Image render errors reach the caller as an error argument. Video errors, by
                    // contrast, are turned into a LocalExportError result.
                    val disposable = prepareExport(request, spec, null, null) { handler, exportRequest ->
                        handler.exportImage(exportRequest)
                    }
                        .map(LocalExportProto.LocalExportResponse::Success)
                        .subscribeBy(
                            onError = { responder.onResult(null, it) },
                            onSuccess = { responder.onResult(it, null) },
                        )
                    // Kept in the service-wide set rather than in disposables, so cancelling video
                    // exports leaves image exports running.
                    serviceDisposables += disposable
                }
                else -> {
                    val errorResponse = LocalExportProto.LocalExportResponse.LocalExportNotSupported
                    // Unsupported image types are reported as a result with no error, so the
                    // caller sees a response rather than a failure.
                    responder.onResult(errorResponse, null)
                }
            }
            is VideoFileType ->
                startVideoUnifiedExport(
                    request,
                    videoExporter.get(outputSpec, exportMultiplier = 1.0),
                    responder,
                    1.0,
                )
            else -> {
                val errorResponse = LocalExportProto.LocalExportResponse.LocalExportNotSupported
                responder.onResult(errorResponse, null)
            }
        }
    }

    private val localExport2Handler = object :
        ActionHandler<LocalExportProto.LocalExport2Request,
            LocalExportProto.LocalExportResponse> {
        override fun process(
            arg: LocalExportProto.LocalExport2Request,
            callback: Callback<LocalExportProto.LocalExportResponse>,
            requestContext: RequestContext?
        ) {
            // Only a reference doctype in the summary yields a docId; any other doctype leaves it
            // null. This request shape sends content as a summary plus a blob, so documentContent
            // stays null.
            handleExport(
                request = LocalExportUnifiedRequest(
                    docId = (arg.documentContentSummary.doctype
                            as? DocumentBaseProto.DoctypeSpecProto.ReferenceDoctypeSpecProto)
                        ?.id,
                    renderSpec = arg.renderSpec,
                    outputSpec = arg.outputSpec,
                    documentContent = null,
                    documentContentSummary = arg.documentContentSummary,
                    documentContentBlob = arg.documentContentBlob,
                    media = arg.mediaMap,
                    videoFiles = arg.videoFiles,
                    audioFiles = arg.audioFiles,
                    fontFiles = arg.fontFiles,
                    embeds = arg.embeds,
                    fontFallbackFamily = arg.fontFallbackFamily,
                    fontFallbackCssUrl = arg.fontFallbackCssUrl
                ),
                callback = callback,
            )
        }
    }

    private val localExportHandler = object :
        ActionHandler<LocalExportProto.LocalExportRequest,
            LocalExportProto.LocalExportResponse> {
        override fun process(
            arg: LocalExportProto.LocalExportRequest,
            callback: Callback<LocalExportProto.LocalExportResponse>,
            requestContext: RequestContext?
        ) {
            // Here the full content is sent instead, so summary and blob stay null. docId is null
            // when the content is missing or its doctype is not a web2 reference.
            handleExport(
                request = LocalExportUnifiedRequest(
                    docId = (arg.documentContent?.doctype
                            as? DocumentContentWeb2Proto.Web2DoctypeSpecProto.Web2ReferenceDoctypeSpecProto)
                        ?.id,
                    renderSpec = arg.renderSpec,
                    outputSpec = arg.outputSpec,
                    documentContent = arg.documentContent,
                    documentContentSummary = null,
                    documentContentBlob = null,
                    media = arg.mediaMap,
                    videoFiles = arg.videoFiles,
                    audioFiles = arg.audioFiles,
                    fontFiles = arg.fontFiles,
                    embeds = arg.embeds,
                    fontFallbackFamily = arg.fontFallbackFamily,
                    fontFallbackCssUrl = arg.fontFallbackCssUrl
                ),
                callback = callback,
            )
        }
    }

    /**
     * Builds a lazy chain that does nothing until subscribed. A failed permission check ends the
     * chain before the factory is fetched or render is called. ignoreDimensions and multiplier
     * pass to the factory unchanged, and both are null for image exports.
     */
    fun <T : Any> prepareExport(
        request: LocalExportUnifiedRequest,
        imageFileType: ImageFileType,
        ignoreDimensions: Boolean?,
        multiplier: Double?,
        render: (LocalExportHandler, LocalExportUnifiedRequest) -> Single<T>,
    ): Single<T> {
        // Image exports need no permissions; other exports ask for the storage access they need
        val permissionCheck = localExportPermissionsHelper.requestExportPermissions(
            request.outputSpec,
            request.videoFiles,
        )
        val handlerFactorySingle = Single.fromCallable { handlerFactory }
            .subscribeOn(schedulers.io())

        // andThen waits for the permission step to complete. flatMap then creates a fresh handler
        // for this request and hands it, with the request, to the given render step.
        return permissionCheck.andThen(handlerFactorySingle)
            .flatMap { factory ->
                render(
                    factory.create(request, imageFileType, ignoreDimensions, multiplier),
                    request,
                )
            }
    }

    /**
     * Renders a video through the PNG handler path, then hands the rendered result to the video
     * exporter. videoHandle sets the render scale, defaulting to 1.0 when null, while multiplier
     * is passed on to the exporter.
     */
    fun startVideoUnifiedExport(
        request: LocalExportUnifiedRequest,
        videoHandle: VideoSize?,
        callback: Callback<LocalExportProto.LocalExportResponse>,
        multiplier: Double
    ) {
        // Defined as a lambda, so each call builds a new chain that asks for permissions and
        // creates a handler again, rather than resubscribing to a chain already used.
        val fallbackExport = {
            prepareExport(request, FileType.Png, true, videoHandle?.scale ?: 1.0) { handler, exportRequest ->
                handler.renderVideo(exportRequest)
            }
        }
        // Rendering is attempted up to three times before the export fails
        val disposable = fallbackExport()
            .onErrorResumeNext { fallbackExport() }
            .onErrorResumeNext { fallbackExport() }
            .doOnDispose { callback.onResult(null, null) }
            .subscribeBy(
                onError = {
                    videoExporter.onExportError(it)
                    val code =
                        if (it is StoragePermissionsException) {
                            LocalExportProto.LocalExportErrorCode.STORAGE_PERMISSIONS_REQUIRED_LOCAL_EXPORT_ERROR
                        } else {
                            // Any error other than a storage permission one gets the unknown code.
                            // The error type that follows depends on the error: a video export
                            // error gives its reason and error name joined by an underscore, an
                            // unsupported render size gives the class name, and anything else
                            // gives errorName.
                            LocalExportProto.LocalExportErrorCode.UNKNOWN_LOCAL_EXPORT_ERROR
                        }
                    val errorType = when (it) {
                        is LocalVideoExportException -> "${it.reason}_${errorName(it.error)}"
                        is NotSupportedRenderDimentionsException -> it.javaClass.simpleName
                        else -> errorName(it)
                    }
                    callback.onResult(
                        LocalExportProto.LocalExportResponse.LocalExportError.invoke(
                            code,
                            errorType,
                            errorDetails(it),
                        ),
                        null,
                    )
                },
                onSuccess = { result ->
                    disposables += videoExporter.export(
                        request,
                        result,
                        multiplier,
                        videoHandle,
                        callback,
                        ::startVideoUnifiedExport,
                    )
                }
            )
        // Held in disposables so the cancel request can dispose the render. The export started in
        // onSuccess joins the same set, and it receives this method as a reference so the exporter
        // can start another render through it.
        disposables += disposable
    }

    /**
     * Each getter returns the same handler instance, created once when the service is constructed.
     */
    override val getExportCapabilities: ActionHandler<
        LocalExportProto.GetExportCapabilitiesRequest,
        LocalExportProto.GetExportCapabilitiesResponse
            > get() = exportCapabilitiesHandler

    override val getSupportedMediaTypes: ActionHandler<
        LocalExportProto.GetSupportedMediaTypesRequest,
        LocalExportProto.GetSupportedMediaTypesResult
            > get() = supportedMediaTypesHandler


    override val localExport: ActionHandler<
        LocalExportProto.LocalExportRequest,
        LocalExportProto.LocalExportResponse>
        get() {
            return localExportHandler
        }

    override val localExport2: ActionHandler<
        LocalExportProto.LocalExport2Request,
        LocalExportProto.LocalExportResponse>
        get() {
            return localExport2Handler
        }

    /**
     * Cancelling reaches only video exports, because image export subscriptions are never added to
     * disposables.
     */
    override val cancelAllVideoExports: ActionHandler<
        LocalExportProto.CancelAllVideoExportsRequest,
        LocalExportProto.CancelAllVideoExportsResponse
            > get() = cancelAllVideoExportsHandler

    private companion object {
        private val tag = Logger("WebViewLocalExportServiceImpl")

    }
}
