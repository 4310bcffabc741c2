package obsalin

import app.bridge2.BaseCrossplatformService
import app.bridge2.ObservableCapability
import app.export2.ObsaLinServer
import com.lorretor.crossplatform.dto.ObsaLinHostServiceClientProto
import com.lorretor.crossplatform.dto.ObsaLinProto.CreateUploadUrlRequest
import com.lorretor.crossplatform.dto.ObsaLinProto.CreateUploadUrlResponse
import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadBlobV2Request
import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadBlobV2Response
import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadRequest
import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadResponse
import com.lorretor.crossplatform.dto.ObsaLinProto.UploadRequest
import com.lorretor.crossplatform.dto.ObsaLinProto.UploadResponse
import app.pipeline.Processor as Capability
import com.lorretor.export.persistance.ExportPersister
import com.lorretor.permissions.StoragePermissions
import com.lorretor.permissions.TopBanner
import dispatchers.DispatchersProvider
import dagger.Lazy as ValueHolder
import javax.inject.Provider as DependencyProvider
import io.reactivex.Single
import okhttp3.OkHttpClient
import kotlinx.coroutines.rx2.rxSingle
import app.logging.TagLogTree
import permissions.PermissionRequester

class ObsaLinServiceImpl(
    exportPersisterProvider: DependencyProvider<ExportPersister>,
    permissionsHelperProvider: DependencyProvider<PermissionRequester>,
    storagePermissionsProvider: DependencyProvider<StoragePermissions>,
    options: BaseCrossplatformService.Options,
    val topBanner: ValueHolder<TopBanner>,
    val dispatchersProvider: DispatchersProvider,
    val obsaLinUrlFactory: ObsaLinServer,
) : BaseCrossplatformService(options), ObsaLinHostServiceClientProto.ObsaLinService {

  // Only its name is used, as the logger tag.
  class Tag

  /**
   * Dependencies are resolved lazily on first use, so building the service does not create them.
   */
  internal val exportPersister by lazy { exportPersisterProvider.get() }

  internal val permissionsHelper by lazy { permissionsHelperProvider.get() }

  internal val storagePermissions by lazy { storagePermissionsProvider.get() }

  override val upload: Capability<UploadRequest, UploadResponse> = UploadCapability({ exportPersister }, OkHttpClient(), disposables)

  /**
   * Errors become a DownloadError through DownloadErrorMapper, so callers always receive a
   * DownloadResponse.
   */
  override val download: Capability<DownloadRequest, DownloadResponse> = ObservableCapability(disposables) { arg: DownloadRequest, _ ->
    rxSingle { persistDownload(arg) }
        .map<DownloadResponse>(ResultMapper())
        .onErrorReturn(DownloadErrorMapper())
  }

  override val downloadBlobV2: Capability<DownloadBlobV2Request, DownloadBlobV2Response> =
      ObservableCapability(disposables) { arg: DownloadBlobV2Request, _ -> requestDownloadBlobV2(arg) }

  /** A loopback url of the local server where the page posts a file; kept under the answered file token. */
  override val createUploadUrl: Capability<CreateUploadUrlRequest, CreateUploadUrlResponse> =
      ObservableCapability(disposables) { arg: CreateUploadUrlRequest, _ -> Single.fromCallable(CreateUploadUrlCallable(this, arg)) }

  companion object {
    /**
     * The logger tag is the fully qualified name of the nested Tag class.
     */
    val logTag = TagLogTree(Tag::class.java.name)
  }
}
