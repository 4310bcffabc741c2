/*
 * Serves the cross-platform ObsaLin service as five capabilities, each building one Single per
 * request and each constructed with the service's disposables. The persister, permission helper
 * and storage permissions come through providers and are fetched lazily, so building the service
 * does not create them. Both download paths open a telemetry span per request and report the
 * outcome against it.
 */
package obsalin

import app.bridge2.BaseCrossplatformService
import app.bridge2.ObservableCapability
import app.export2.ObsaLinServer
import app.export2.PersistedExport
import com.lorretor.crossplatform.dto.ObsaLinHostServiceClientProto
import com.lorretor.crossplatform.dto.ObsaLinProto.CreateUploadUrlRequest
import com.lorretor.crossplatform.dto.ObsaLinProto.CreateUploadUrlResponse
import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadBlobV2Request
import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadBlobV2Response
import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadRequest
import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadResponse
import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadV2Request
import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadV2Response
import com.lorretor.crossplatform.dto.ObsaLinProto.UploadRequest
import com.lorretor.crossplatform.dto.ObsaLinProto.UploadResponse
import app.pipeline.Processor as Capability
import com.lorretor.export.persistance.ExportPersister
import com.lorretor.permissions.StoragePermissions
import com.lorretor.permissions.TopBanner
import dispatchers.DispatchersProvider
import gallerytelemetry.GalleryTelemetry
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
    val galleryTelemetry: GalleryTelemetry,
) : BaseCrossplatformService(options), ObsaLinHostServiceClientProto.ObsaLinService {

  // Only its name is used, as the logger tag.
  class Tag

  /**
   * The provider is called once, on the first access, and later reads reuse that instance.
   * persistDownload and the upload capability read it.
   */
  internal val exportPersister by lazy { exportPersisterProvider.get() }

  internal val permissionsHelper by lazy { permissionsHelperProvider.get() }

  internal val storagePermissions by lazy { storagePermissionsProvider.get() }

  /**
   * The upload capability receives a lambda rather than the persister, so the lazy value is not
   * forced while the service is being constructed. Each service instance creates its own
   * OkHttpClient.
   */
  override val upload: Capability<UploadRequest, UploadResponse> = UploadCapability({ exportPersister }, OkHttpClient(), disposables)

  /**
   * onErrorReturn comes before both recorders, so a failed download reaches SpanResponseRecorder
   * as a DownloadError response rather than as an error.
   */
  override val download: Capability<DownloadRequest, DownloadResponse> = ObservableCapability(disposables) { arg: DownloadRequest, _ ->
    val span = galleryTelemetry.startSpan()
    // No dispatcher is passed here, unlike downloadV2, so the coroutine runs on the default
    // dispatcher of kotlinx-coroutines-rx2.
    rxSingle { persistDownload(arg) }
        .map<DownloadResponse>(ResultMapper())
        .onErrorReturn(DownloadErrorMapper())
        .doOnSuccess(SpanResponseRecorder(this, span))
        .doOnError(SpanErrorRecorder(this, span))
  }

  /** Like download, and a zip is extracted when the request asks to unzip it; each span ends with the answer. */
  override val downloadV2: Capability<DownloadV2Request, DownloadV2Response> = ObservableCapability(disposables) { arg: DownloadV2Request, _ ->
    val span = galleryTelemetry.startSpan()
    // The coroutine runs on the io dispatcher and is invoked with rxSingle's scope. Its result is
    // cast to PersistedExport. Errors are logged and coded by DownloadErrorMapper and then copied
    // into a DownloadV2Error.
    rxSingle(dispatchersProvider.io()) { DownloadV2Coroutine(this@ObsaLinServiceImpl, arg)(this) as PersistedExport }
        .map<DownloadV2Response> { DownloadV2Response.DownloadV2Result(it.exportToken) }
        .onErrorReturn { DownloadErrorMapper().apply(it).let { error -> DownloadV2Response.DownloadV2Error(error.code, error.message) } }
        .doOnSuccess(ObsaLinDownloadResponseAction(this, span))
        .doOnError(SpanErrorRecorder(this, span))
  }

  /**
   * Permission prompting and error mapping happen in requestDownloadBlobV2, and no telemetry span
   * is opened on this path.
   */
  override val downloadBlobV2: Capability<DownloadBlobV2Request, DownloadBlobV2Response> =
      ObservableCapability(disposables) { arg: DownloadBlobV2Request, _ -> requestDownloadBlobV2(arg) }

  /** A loopback url of the local server where the page posts a file; kept under the answered file token. */
  override val createUploadUrl: Capability<CreateUploadUrlRequest, CreateUploadUrlResponse> =
      ObservableCapability(disposables) { arg: CreateUploadUrlRequest, _ -> Single.fromCallable(CreateUploadUrlCallable(this, arg)) }

  companion object {
    /**
     * Lives in the companion object, so DownloadErrorMapper can log without holding a service
     * reference.
     */
    val logTag = TagLogTree(Tag::class.java.name)
  }
}
