/*
 * Handles the local export bridge actions: exporting a document on the device, listing supported
 * media types, returning the renderer schema for a file type and reporting export capabilities. An
 * export request is split into three Singles: the document reference, its content (converted from
 * the request or loaded for the reference) and settings chosen by output file type. These are
 * zipped and sent to the raster or video path. Both paths end in export, which creates the
 * LocalExporter lazily, runs LocalExporterCall and maps the result with LocalExportResultMapper.
 * Export failures are sent to analytics while online, and any error of the export chain is
 * answered as LocalExportNotSupported.
 */
package com.lorretor.crossplatform.render

import app.analytics.core.client.CrossplatformAnalyticsClient
import app.analytics.core.events.properties.PublishFailedEventProperties
import app.common.di.LazyProvider
import app.common.media.FileType
import app.common.media.RasterFileType
import app.common.media.VideoFileType
import app.common.rx.RxSchedulers
import app.crossplatform.core.proto.PluginArgument
import app.crossplatform.core.proto.ProtoTransformer
import app.crossplatform.core.service.PluginCallback
import app.crossplatform.core.service.ServiceDefinitions
import app.crossplatform.core.service.ServiceDefinitions.LocalExportService.Action
import app.crossplatform.render.PermissionsHelper
import app.crossplatform.render.SupportedMediaTypes
import app.document.client.DocumentV2Client
import app.document.export.ExportTarget
import app.document.geometry.model.Dimensions
import app.document.service.DocumentService
import app.document.service.SessionManager
import app.document.service.VideoInfoTransformer
import app.extensions.asFileType
import app.extensions.toExistingSource
import app.flags.FeatureFlags
import app.flags.Flag
import app.localexport.exporter.LocalExporter
import logging.Logger
import app.network.ConnectivityMonitor
import app.permissions.PermissionSet
import app.publish.analytics.PublishLocation
import app.publish.analytics.type.ExportInitiationMethod
import app.video.audio.AudioFileInput
import app.video.crash.VideoCrashLogger
import com.lorretor.crossplatform.core.plugin.CrossplatformPlugin
import com.lorretor.crossplatform.publish.dto.LocalExportProto.GetExportCapabilitiesResponse
import com.lorretor.crossplatform.publish.dto.LocalExportProto.GetRendererSchemaRequest
import com.lorretor.crossplatform.publish.dto.LocalExportProto.GetSupportedMediaTypesResult
import com.lorretor.crossplatform.publish.dto.LocalExportProto.LocalExportRequest
import com.lorretor.crossplatform.publish.dto.LocalExportProto.LocalExportResponse
import com.lorretor.document.android1.model.DocumentRef
import com.lorretor.document.dto.DocumentBaseProto.Schema
import com.lorretor.document.dto.DocumentContentWeb2Proto.DocumentContentProto
import com.lorretor.export.dto.ExportV2Proto.ExportContent
import com.lorretor.export.dto.ExportV2Proto.OutputSpec
import com.fasterxml.jackson.core.JsonProcessingException
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy

/**
 * Several collaborators come through lazy providers and are only created when an action subscribes
 * to them, so building the plugin does not build the exporter or the session manager.
 */
class NativeLocalExportServicePlugin(
        protoTransformer: ProtoTransformer,
        private val localExporterLazy: LazyProvider<LocalExporter>,
        private val sessionManagerLazy: LazyProvider<SessionManager>,
        private val documentService: DocumentService,
        private val documentV2Client: DocumentV2Client,
        private val supportedMediaTypes: SupportedMediaTypes,
        private val connectivityMonitorLazy: h4.a<ConnectivityMonitor>,
        private val crossplatformAnalyticsClient: h4.a<CrossplatformAnalyticsClient>,
        private val flags: FeatureFlags,
        private val permissionsHelper: PermissionsHelper,
        private val schedulers: RxSchedulers,
        private val videoCrashLogger: VideoCrashLogger,
        private val videoInfoTransformer: VideoInfoTransformer) :
        CrossplatformPlugin<Action>(protoTransformer, ServiceDefinitions.LocalExportService) {

    /**
     * Parsing the JSON argument for LOCAL_EXPORT and GET_RENDERER_SCHEMA happens synchronously, so
     * a JsonProcessingException leaves this method instead of reaching the callback.
     */
    @Throws(JsonProcessingException::class)
    override fun handleAction(action: Action, arg: PluginArgument, callback: PluginCallback) {
        when (action) {
            Action.LOCAL_EXPORT -> {
                val request =
                        protoTransformer.objectMapper.readValue(arg.json, LocalExportRequest::class.java)

                // A document reference resolves to a DocumentRef with the known local id, or with
                // the remote id used for both ids when no local copy exists; a media reference
                // makes the Single fail.
                val documentRefSingle = request.renderSpec.content
                        .let {
                            when (it) {
                                is ExportContent.DocumentReferenceExportContent -> documentService.findLocalDocumentId(it.id)
                                        .map { localId -> DocumentRef(localId, it.id, it.version, it.schema) }
                                        .toSingle(DocumentRef(it.id, it.id, it.version, it.schema))
                                is ExportContent.MediaReferenceExportContent ->
                                    Single.error<DocumentRef>(
                                            l4.f("MediaRef can not be locally exported")
                                    )
                            }
                        }
                        .cache()

                val documentContent = request.documentContent
                // Content sent with the request is converted to the schema the local renderer
                // reports for the output file type; without it, the content is loaded for the
                // resolved reference.
                val documentContentSingle = documentContent?.let {
                    val outputSpec = request.outputSpec
                    val renderSpec = request.renderSpec
                    val fileType = outputSpec.type.asFileType()
                    localExporterLazy.create()
                            .flatMap { localExporter ->
                                Single.fromCallable {
                                    DocumentRenderingSupport(
                                            localExporter.isRemoteExportable(documentContent),
                                            localExporter.getRendererSchema(fileType))
                                }
                            }
                            .flatMap { renderingSupport ->
                                documentV2Client.convertContent(
                                        documentContent, renderSpec, renderingSupport.renderingSchema)
                            }
                            .map { it.content }
                } ?: documentRefSingle.flatMap { getDocContent(it) }

                val outputSpec = request.outputSpec
                val renderSpec = request.renderSpec
                // Built inside fromCallable, so a failure in asFileType becomes an error of the
                // Single instead of a throw from handleAction. Raster types carry the pages and
                // any JPG or PNG size, video gets zoom 1.0, and any other type gets
                // NoExportSettings.
                val exportSettingsSingle = Single.fromCallable<ExportSettings> {
                    when (val fileType = outputSpec.type.asFileType()) {
                        is RasterFileType -> ExportSettings.RasterExportSettings(
                                fileType, renderSpec.pages, null, getOutputDimensions(outputSpec))
                        is VideoFileType -> ExportSettings.VideoExportSettings(
                                fileType, renderSpec.pages, 1.0)
                        else -> ExportSettings.NoExportSettings
                    }
                }

                // The zip only emits after all three sources succeed. A failure such as a MediaRef
                // skips the export and, because doOnError sits inside flatMap, is not reported to
                // analytics before it becomes LocalExportNotSupported.
                disposables += Singles.zip(documentRefSingle, documentContentSingle, exportSettingsSingle)
                        .flatMap { (documentRef, content, exportSettings) ->
                            val exportTarget =
                                    videoInfoTransformer.toExportTarget(content, collectAudioFiles(request))
                            // The settings case picks the path. NoExportSettings answers without
                            // creating the exporter, while errors from the raster or video path
                            // are reported with the export target and reference.
                            when (exportSettings) {
                                is ExportSettings.RasterExportSettings ->
                                    exportRaster(documentRef, exportTarget, exportSettings)
                                is ExportSettings.VideoExportSettings ->
                                    exportVideo(documentRef, exportTarget, exportSettings)
                                ExportSettings.NoExportSettings ->
                                    Single.just<LocalExportResponse>(LocalExportResponse.LocalExportNotSupported)
                            }.doOnError { reportPublishFailure(it, isVideo(request), exportTarget, documentRef) }
                        }
                        .onErrorReturnItem(LocalExportResponse.LocalExportNotSupported)
                        .subscribeBy(
                                onError = { callback.onError(it) },
                                onSuccess = { callback.onSuccess(it) })
            }
            // Answered synchronously from the injected list of media types.
            Action.GET_SUPPORTED_MEDIA_TYPES -> {
                callback.onSuccess(GetSupportedMediaTypesResult(supportedMediaTypes.mediaTypes()))
            }

            Action.GET_RENDERER_SCHEMA -> {
                val request =
                        protoTransformer.objectMapper.readValue(
                                arg.json, GetRendererSchemaRequest::class.java)
                // The schema comes from the lazily created exporter for the requested file type,
                // and errors here reach callback.onError.
                val schemaSingle = localExporterLazy.create()
                        .map { it.getRendererSchema(request.outputSpec.type.asFileType()) }
                disposables += schemaSingle.subscribeBy(
                        onError = { callback.onError(it) },
                        onSuccess = { callback.onSuccess(it) })
            }

            // The first two capability values are fixed to true; the last two follow the
            // RemoteExportV1 and LocalExportV1 flags.
            Action.GET_EXPORT_CAPABILITIES -> {
                callback.onSuccess(GetExportCapabilitiesResponse(
                        true,
                        true,
                        flags.isEnabled(Flag.RemoteExportV1),
                        flags.isEnabled(Flag.LocalExportV1)))
            }
        }
    }

    /**
     * Zoom is the explicit zoom if set, otherwise the larger of the width and height ratios
     * between the requested output and the target, otherwise 1.0. For a 2000x1000 output over a
     * 1000x800 target, max(2.0, 1.25) gives zoom 2.0, so the image reaches the requested size in
     * both directions.
     */
    private fun exportRaster(
            document: DocumentRef,
            exportTarget: ExportTarget<*>,
            rasterExportSettings: ExportSettings.RasterExportSettings
    ): Single<LocalExportResponse> {
        val pages = rasterExportSettings.pageIndexes
        val fileType = rasterExportSettings.fileType

        val zoom =
                rasterExportSettings.zoom
                        ?: rasterExportSettings.outputDimensions?.let {
                            Math.max(it.width / exportTarget.dimensions().width,
                                    it.height / exportTarget.dimensions().height)
                        }

        return export(
                document,
                exportTarget,
                pages,
                fileType,
                zoom ?: 1.0)
    }

    /**
     * Video export first requests the export permissions; if they are refused the Single fails, no
     * export starts and the failure is reported.
     */
    private fun exportVideo(
            document: DocumentRef,
            exportTarget: ExportTarget<*>,
            videoExportSettings: ExportSettings.VideoExportSettings
    ): Single<LocalExportResponse> =
            assertExportPermissions().flatMap {
                export(
                        document,
                        exportTarget,
                        videoExportSettings.pageIndexes,
                        videoExportSettings.fileType,
                        videoExportSettings.zoom
                )
            }

    /**
     * Each audio entry adds only its first file's URL; entries without files are dropped rather
     * than failing the request.
     */
    private fun collectAudioFiles(
            request: LocalExportRequest
    ): List<AudioFileInput> {
        return request.audioFiles.mapNotNull {
            val reference = it.files.firstOrNull() ?: return@mapNotNull null
            AudioFileInput(it.id, reference.url)
        }
    }

    private fun getOutputDimensions(outputSpec: OutputSpec): Dimensions? {
        // Only specs that carry both a width and a height give output dimensions
        fun dimensions(width: Int?, height: Int?): Dimensions? =
                if (width != null && height != null) Dimensions(width.toDouble(), height.toDouble()) else null

        // Only JPG and PNG specs supply dimensions; for other raster types this returns null, and
        // without a zoom exportRaster then uses 1.0.
        return when (outputSpec) {
            is OutputSpec.JpgOutputSpec -> dimensions(outputSpec.width, outputSpec.height)
            is OutputSpec.PngOutputSpec -> dimensions(outputSpec.width, outputSpec.height)
            else -> null
        }
    }

    /**
     * findSession yields a Maybe, so when no open session matches, the content is loaded from the
     * document service instead; errors are logged and still passed on.
     */
    private fun getDocContent(ref: DocumentRef): Single<DocumentContentProto> {
        val existing = ref.toExistingSource()
        // Prefer the content of an open session, otherwise fetch the document
        return sessionManagerLazy.create()
                .flatMapMaybe { it.findSession(existing) }
                .map { it.documentContent }
                .switchIfEmpty(documentService.getDocument(ref.toExistingSource())
                        .map { it.content })
                .doOnError { logger.error(it, "Could not retrieve documentContent") }
    }

    /**
     * Only MP4 counts as video for analytics; every other output type is reported as a local image
     * export.
     */
    private fun isVideo(request: LocalExportRequest): Boolean =
            request.outputSpec.type == OutputSpec.Type.MP4

    /**
     * The request is subscribed on the main thread, where any dialog it supplies is shown on the
     * activity; PermissionCheckMapper turns a refusal into an IllegalStateException.
     */
    fun assertExportPermissions(): Single<Unit> =
            permissionsHelper.requestPermissions(cordova.activity, PermissionSet.EXPORT_PERMISSIONS) { dialog ->
                dialog?.show(cordova.activity)
            }
                    .subscribeOn(schedulers.mainThread())
                    .map(PermissionCheckMapper)

    /**
     * Both raster and video exports end here: the exporter is created, LocalExporterCall runs the
     * export, and the ExportResult becomes a LocalExportResult with its token and file path.
     */
    fun export(
            ref: DocumentRef,
            exportTarget: ExportTarget<*>,
            pageIndexes: List<Int>,
            fileType: FileType,
            zoom: Double
    ): Single<LocalExportResponse> =
            localExporterLazy.create()
                    .flatMap(LocalExporterCall(ref, exportTarget, zoom, fileType, pageIndexes))
                    .map(LocalExportResultMapper)

    fun reportPublishFailure(
            error: Throwable,
            isVideo: Boolean,
            exportTarget: ExportTarget<*>?,
            document: DocumentRef?) {
        // Failures while offline are not reported
        if (!connectivityMonitorLazy.get().isOffline()) {
            // isVideo true gives VIDEO; false gives LOCAL_IMG.
            val exportInitiationMethod =
                    ExportInitiationMethod.VIDEO.takeIf { isVideo } ?: ExportInitiationMethod.LOCAL_IMG
            val analytics = crossplatformAnalyticsClient.get()
            // A null error message is replaced by the exception's simple class name, so the event
            // still carries a reason string.
            val eventProperties = PublishFailedEventProperties(
                    exportInitiationMethod.analyticsId,
                    exportTarget?.mediaType()?.analyticsName(),
                    document?.remoteId,
                    document?.localId,
                    error.message ?: error::class.java.simpleName,
                    PublishLocation.MOBILE_PUBLISH.value)
            analytics.trackPublishFailed(eventProperties)
        }
    }

    companion object {
        /**
         * Shared by all instances and used when document content cannot be retrieved.
         */
        private val logger = Logger(NativeLocalExportServicePlugin::class.java.simpleName)
    }

    /**
     * Each case selects one export path; NoExportSettings marks output types that this plugin
     * answers as not supported.
     */
    sealed class ExportSettings {
        data class RasterExportSettings(
            val fileType: RasterFileType,
            val pageIndexes: List<Int>,
            val zoom: Double?,
            val outputDimensions: Dimensions?
        ): ExportSettings()

        data class VideoExportSettings(
            val fileType: VideoFileType,
            val pageIndexes: List<Int>,
            val zoom: Double
        ): ExportSettings()

        object NoExportSettings: ExportSettings()
    }

    /**
     * Holds what the exporter reports for the request content: whether it is remotely exportable
     * and which schema its renderer uses.
     */
    data class DocumentRenderingSupport(
        val isRemoteExportable: Boolean,
        val renderingSchema: Schema
    )
}
