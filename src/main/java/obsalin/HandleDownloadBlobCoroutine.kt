/*
 * Persists a base64 blob download. The coroutine passes the persister the request's file name and
 * MIME type, plus a stream reader over a supplier that decodes the request's data. The extension
 * function chooses by permission result: it runs that coroutine on the IO dispatcher and maps the
 * persisted export to a response, or it answers with an error without writing anything.
 */
package obsalin

import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadBlobV2Request
import app.export2.PersistedExport
import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadBlobErrorCode
import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadBlobV2Response
import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.rxSingle
import permissions.PermissionRequestResult
import app.media4.StreamReader

class HandleDownloadBlobCoroutine(
  private val service: ObsaLinServiceImpl,
  private val request: DownloadBlobV2Request,
) : suspend (CoroutineScope) -> Any? {

  /**
   * The result is typed Any?, and the permission handler casts it to PersistedExport.
   */
  override suspend fun invoke(scope: CoroutineScope): Any? {
    val exportPersister = service.exportPersister
    // Each call of the supplier builds a fresh base64 decoder over the request's data string.
    return exportPersister.persistDownloadedFile(
      request.fileName,
      StreamReader(DownloadBlobStreamSupplier(service, request)),
      request.mimeType,
      null,
      false,
    )
  }
}

/**
 * With the storage permissions granted (a persistent request), the blob is persisted and its export token answered;
 * refused, nothing is written and the download answers that the user denied the permission.
 */
internal fun ObsaLinServiceImpl.downloadBlobV2CoroutineFlat(
  request: DownloadBlobV2Request,
): (PermissionRequestResult) -> Single<DownloadBlobV2Response> = { permission ->
  when (permission) {
    is PermissionRequestResult.PersistentRequest ->
      rxSingle(dispatchersProvider.io()) { HandleDownloadBlobCoroutine(this@downloadBlobV2CoroutineFlat, request)(this) as PersistedExport }
          .map<DownloadBlobV2Response>(BlobV2ResponseMapper())
    is PermissionRequestResult.SingleRequest ->
      Single.just(DownloadBlobV2Response.DownloadBlobV2Error(DownloadBlobErrorCode.USER_DENIED_PERMISSION))
  }
}
