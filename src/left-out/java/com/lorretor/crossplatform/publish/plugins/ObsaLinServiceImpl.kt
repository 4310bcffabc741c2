/*
 * Exposes media transfer actions to cross-platform callers: upload is refused as not implemented,
 * download fetches a URL and persists it inside a telemetry span, and downloadBlobV2 requests the
 * storage or media permissions the device's SDK level needs and then passes the request and the
 * permission result to the export persister. The injected dependencies sit behind Providers
 * wrapped in lazy, so each is fetched at most once per instance, and only when an action first
 * uses it. Both download paths turn failures into error responses instead of passing them on.
 */
package com.lorretor.crossplatform.publish.plugins

import android.Manifest
import android.net.Uri
import android.os.Build
import capabilitydelegate.capability
import com.lorretor.common.ui.R
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.ObsaLinHostServiceClientProto.ObsaLinService
import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadBlobErrorCode
import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadBlobV2Request
import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadBlobV2Response
import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadRequest
import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadResponse
import com.lorretor.crossplatform.dto.ObsaLinProto.UploadRequest
import com.lorretor.crossplatform.dto.ObsaLinProto.UploadResponse
import com.lorretor.crossplatform.service.api.CrossplatformService
import com.lorretor.export.persistance.ExportPersister
import com.lorretor.permissions.PermissionsHelper
import com.lorretor.permissions.PermissionsRationale
import com.lorretor.permissions.TopBanner
import gallerytelemetry.GalleryTelemetry
import javax.inject.Provider
import logging.Logger
import app.pipeline.Processor as ActionHandler
import app.pipeline.CallContext as RequestContext
import app.pipeline.ResultCallback as ResponseCallback
import storagepermissions.StoragePermissions

class ObsaLinServiceImpl(
    exportPersisterProvider: Provider<ExportPersister>,
    permissionsHelperProvider: Provider<PermissionsHelper>,
    galleryTelemetryProvider: Provider<GalleryTelemetry>,
    storagePermissionsProvider: Provider<StoragePermissions>,
    options: CrossplatformGeneratedService.ServiceOptions,
    private val topBanner: TopBanner?
) : CrossplatformGeneratedService(options), ObsaLinService {

    /**
     * Kotlin's lazy runs each Provider.get once, on the first access to value, so building the
     * service creates none of these dependencies.
     */
    private val exportPersister = lazy { exportPersisterProvider.get() }
    private val permissionsHelper = lazy { permissionsHelperProvider.get() }
    private val galleryTelemetry = lazy { galleryTelemetryProvider.get() }

    private val storagePermissions = lazy { storagePermissionsProvider.get() }

    override val upload: ActionHandler<UploadRequest, UploadResponse> =
        object : ActionHandler<UploadRequest, UploadResponse> {
            override fun process(
                payload: UploadRequest,
                callback: ResponseCallback<UploadResponse>,
                requestContext: RequestContext?
            ) {
                // The handler throws instead of calling the callback, so it never produces an
                // UploadResponse.
                throw CrossplatformService.CapabilityNotImplemented("upload")
            }
        }

    override val download by capability<DownloadRequest, DownloadResponse> { request ->
        val span = galleryTelemetry.value.startRequestSpan("write")
        exportPersister.value.downloadAndPersist(Uri.parse(request.url))
            .map { DownloadResponse() }
            .onErrorReturn {
                // Any error from downloading or persisting becomes a response value, so the
                // returned single succeeds even when the download fails.
                DownloadResponse(FileDownloadFailed)
            }
            .doOnSuccess { galleryTelemetry.value.onRequestSucceeded(span) }
            .doOnError { galleryTelemetry.value.onRequestFailed(span, it) }
    }

    override val downloadBlobV2 by capability<DownloadBlobV2Request, DownloadBlobV2Response> { arg ->
        val helper = permissionsHelper.value
        val storagePermission = storagePermissions.value
        val permsRset = mutableSetOf<String>()
        // The SDK level comes from StoragePermissions rather than from Build directly, and it
        // alone decides which permissions are requested.
        val androidVersion = storagePermission.sdkVersion
        // Read and write permissions required for reading and persisting content from the gallery
        if (androidVersion >= Build.VERSION_CODES.TIRAMISU) {
            permsRset.addAll(listOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO
            ))
        } else {
            permsRset += Manifest.permission.READ_EXTERNAL_STORAGE
        }

        // Worked cases: SDK 29 gives READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE, and the
        // next step trims that to WRITE alone; SDK 30 to 32 gives only READ_EXTERNAL_STORAGE; SDK
        // 33 and up gives the three READ_MEDIA permissions.
        if (androidVersion < Build.VERSION_CODES.R) {
            permsRset += Manifest.permission.WRITE_EXTERNAL_STORAGE
        }

        // TIRAMISU is above R, so WRITE can only be present on the READ_EXTERNAL_STORAGE branch,
        // and the removal below applies whenever WRITE is in the set.
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE in permsRset) {
            // READ is not requested alongside WRITE
            permsRset -= Manifest.permission.READ_EXTERNAL_STORAGE
        }

        // The download runs only after the permission request emits, and it receives that result
        // as its second argument; an error from either step becomes an UNKNOWN_DOWNLOAD_BLOB_ERROR
        // response.
        helper
            .request(
                permissions = permsRset.toList(),
                rationale = PermissionsRationale(
                    R.string.remote_asset_permission_rationale,
                    PermissionsRationale.Type.MEDIA_ACCESS
                ),
                topBanner = topBanner
            )
            .flatMap {
                exportPersister.value.downloadBlobV2(arg, it)
            }
            .onErrorReturnItem(
                DownloadBlobV2Response.DownloadBlobV2Error(DownloadBlobErrorCode.UNKNOWN_DOWNLOAD_BLOB_ERROR)
            )
    }

    companion object {
        val logTag = Logger(Companion::class.java.name)
    }
}
