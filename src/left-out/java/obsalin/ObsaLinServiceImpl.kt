package obsalin

import assetserver.ObsaLinUrlFactoryProvider
import app.bridge2.BaseCrossplatformService
import bridge.wrapUnary
import com.lorretor.crossplatform.dto.ObsaLinHostServiceClientProto
import com.lorretor.crossplatform.dto.ObsaLinProto.CreateUploadUrlRequest
import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadBlobV2Request
import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadRequest
import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadResponse
import com.lorretor.crossplatform.dto.ObsaLinProto.UploadRequest
import com.lorretor.crossplatform.dto.ObsaLinProto.UploadResponse
import app.pipeline.Processor as Capability
import com.lorretor.export.persistance.ExportPersister
import com.lorretor.permissions.StoragePermissions
import com.lorretor.permissions.TopBanner
import di.GalleryTelemetryProvider
import dispatchers.DispatchersProvider
import holder.ValueHolder
import inject.DependencyProvider
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import app.logging.TagLogTree
import permissions.PermissionRequester
import upload.UploadCapability

class ObsaLinServiceImpl(
    exportPersisterProvider: DependencyProvider<ExportPersister>,
    permissionsHelperProvider: DependencyProvider<PermissionRequester>,
    galleryTelemetryProvider: GalleryTelemetryProvider,
    storagePermissionsProvider: DependencyProvider<StoragePermissions>,
    obsaLinUrlFactoryProvider: ObsaLinUrlFactoryProvider,
    options: BaseCrossplatformService.Options,
    val topBanner: ValueHolder<TopBanner>,
    val dispatchersProvider: DispatchersProvider,
) : BaseCrossplatformService(options), ObsaLinHostServiceClientProto.ObsaLinService {

  // Only its name is used, as the logger tag.
  class Tag

  /**
   * Dependencies are resolved lazily on first use, so building the service does not create them.
   */
  internal val exportPersister by lazy { exportPersisterProvider.get() }

  internal val permissionsHelper by lazy { permissionsHelperProvider.get() }

  internal val galleryTelemetry by lazy { galleryTelemetryProvider.get() }

  internal val storagePermissions by lazy { storagePermissionsProvider.get() }

  internal val obsaLinUrlFactory by lazy { obsaLinUrlFactoryProvider.get() }

  override val upload: Capability<UploadRequest, UploadResponse> = UploadCapability()

  /**
   * Errors become a DownloadError through DownloadErrorMapper, so callers always receive a
   * DownloadResponse.
   */
  override val download by wrapUnary { arg: DownloadRequest ->
    rxSingle { persistDownload(arg) }
        .map<DownloadResponse>(ResultMapper())
        .onErrorReturn(DownloadErrorMapper())
  }

  /**
   * The request handling for this capability lives in an extension function.
   */
  override val downloadV2 by wrapUnary(this::requestDownloadV2)

  override val downloadBlobV2 by wrapUnary { arg: DownloadBlobV2Request -> requestDownloadBlobV2(arg) }

  /**
   * The factory call runs lazily on each subscription, not while the capability is being set up.
   */
  override val createUploadUrl by wrapUnary { arg: CreateUploadUrlRequest ->
    Single.fromCallable(CreateUploadUrlCallable(this, arg))
  }

  companion object {
    /**
     * The logger tag is the fully qualified name of the nested Tag class.
     */
    val logTag = TagLogTree(Tag::class.java.name)
  }
}
