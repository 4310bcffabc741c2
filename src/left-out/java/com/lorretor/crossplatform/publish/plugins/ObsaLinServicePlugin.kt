/*
 * Serves the host's ObsaLin service requests. The download handler persists the content at a
 * parsed URL and reports telemetry around the call. The blob handler first picks storage
 * permissions from the SDK level, then asks for them, and only then hands the request to the
 * export persister. The upload handler always throws. Each dependency is built on the first
 * handler call that uses it.
 */
package com.lorretor.crossplatform.publish.plugins

import android.net.Uri
import bc.a_2
import capabilities.singleCapability
import com.lorretor.common.ui.R
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.ObsaLinHostServiceClientProto
import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadBlobErrorCode
import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadBlobV2Request
import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadBlobV2Response
import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadRequest
import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadResponse
import com.lorretor.crossplatform.dto.ObsaLinProto.UploadRequest
import com.lorretor.export.persistance.ExportPersister
import com.lorretor.permissions.PermissionsRationale
import com.lorretor.permissions.TopBanner
import gallery.GalleryTelemetry
import logging.Logger
import permissions.PermissionsHelper
import permissions.StoragePermissions
import app.pipeline.ResultCallback as ServiceCallback
import app.pipeline.CallContext as ServiceContext
import app.pipeline.Processor as ServiceHandler

/**
 * The four dependencies arrive as wrappers that are only read through get(), while topBanner is
 * kept as given and may be null.
 */
class ObsaLinServicePlugin(
    exportPersisterProvider: a_2<ExportPersister>,
    permissionsHelperProvider: a_2<PermissionsHelper>,
    galleryTelemetryProvider: a_2<GalleryTelemetry>,
    storagePermissionsProvider: a_2<StoragePermissions>,
    options: CrossplatformGeneratedService.Options,
    private val topBanner: TopBanner?,
) : ObsaLinHostServiceClientProto.ObsaLinService(options) {

    /**
     * Providers are resolved on first use, so building the plugin does not create these
     * dependencies.
     */
    private val exportPersister by lazy { exportPersisterProvider.get() }
    private val permissionsHelper by lazy { permissionsHelperProvider.get() }
    private val galleryTelemetry by lazy { galleryTelemetryProvider.get() }
    private val storagePermissions by lazy { storagePermissionsProvider.get() }

    private val uploadCapability = UploadCapability()

    /**
     * A telemetry span is opened before persisting. A persister failure becomes a DownloadError
     * carrying its message, and since that replacement happens before doOnSuccess, the span is
     * closed as a write response for both outcomes.
     */
    override val download: ServiceHandler<DownloadRequest, DownloadResponse> by singleCapability { request: DownloadRequest ->
        val span = galleryTelemetry.trackRpcRequest("write")
        exportPersister.persistExportOrFile(
            uri = Uri.parse(request.url),
        )
            .map<DownloadResponse> { DownloadResponse.DownloadResult }
            .onErrorReturn { DownloadResponse.DownloadError(it.message) }
            .doOnSuccess { galleryTelemetry.trackWriteRpcResponse(span) }
            .doOnError { galleryTelemetry.trackWriteRpcError(span, it) }
    }

    override val downloadBlobV2: ServiceHandler<DownloadBlobV2Request, DownloadBlobV2Response> by singleCapability { request: DownloadBlobV2Request ->
        val permissions = LinkedHashSet<String>()
        // The SDK level is read once and drives both checks. For example, 29 yields READ then
        // WRITE, and the later removal leaves only WRITE. 31 yields only READ, and 34 yields the
        // three media permissions.
        val sdkInt = storagePermissions.sdkInt
        // From API 33 the broad storage read permission is replaced by per-media permissions, so
        // all three media types are requested together.
        if (sdkInt >= 33) {
            permissions.addAll(
                listOf(
                    "android.permission.READ_MEDIA_IMAGES",
                    "android.permission.READ_MEDIA_VIDEO",
                    "android.permission.READ_MEDIA_AUDIO",
                )
            )
        } else {
            permissions.add("android.permission.READ_EXTERNAL_STORAGE")
        }
        // Below API 30 writing to shared storage still needs the write permission, so it is added
        // on top of the read permission chosen above.
        if (sdkInt < 30) {
            permissions.add("android.permission.WRITE_EXTERNAL_STORAGE")
        }
        // The write permission already grants read access, so only the write one is requested then.
        if (permissions.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
            permissions.remove("android.permission.READ_EXTERNAL_STORAGE")
        }
        // A denied permission and a persister failure both end up as the same
        // UNKNOWN_DOWNLOAD_BLOB_ERROR response, so the caller cannot tell them apart.
        permissionsHelper.requestPermissions(
            permissions.toList(),
            PermissionsRationale(
                R.string.remote_asset_permission_rationale,
                PermissionsRationale.RationaleType.MEDIA_ACCESS,
            ),
            topBanner = topBanner,
        )
            .flatMap {
                // The blob download starts only after the permission request succeeds; a failed
                // request skips it.
                exportPersister.downloadBlobV2(request)
            }
            .onErrorReturnItem(
                DownloadBlobV2Response.DownloadBlobV2Error(
                    DownloadBlobErrorCode.UNKNOWN_DOWNLOAD_BLOB_ERROR,
                )
            )
    }

    /**
     * Each read returns the single UploadCapability instance created with the plugin.
     */
    override val upload: ServiceHandler<UploadRequest, Any>
        get() = uploadCapability

    companion object {
        /**
         * The logger is keyed by the class name of the private LogTag class.
         */
        private val log = Logger(LogTag::class.java.name)
    }

    private class LogTag

    /**
     * process ignores the callback and context and throws CapabilityNotImplemented naming
     * "upload", so every upload request fails as soon as it is processed.
     */
    private class UploadCapability : ServiceHandler<UploadRequest, Any> {
        override fun process(
            request: UploadRequest,
            callback: ServiceCallback<Any>,
            context: ServiceContext?
        ) {
            throw CrossplatformGeneratedService.CapabilityNotImplemented(
                "upload"
            )
        }
    }
}
