package obsalin

import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadBlobV2Request
import kotlinx.coroutines.CoroutineScope
import app.media4.StreamReader

class HandleDownloadBlobCoroutine(
  private val service: ObsaLinServiceImpl,
  private val request: DownloadBlobV2Request,
) : suspend (CoroutineScope) -> Any? {

  override suspend fun invoke(scope: CoroutineScope): Any? {
    val exportPersister = service.exportPersister
    // The stream supplier is handed over rather than a built stream, so decoding happens only when
    // the reader asks for it.
    return exportPersister.persistFromStream(
      request.fileName,
      StreamReader(DownloadBlobStreamSupplier(service, request)),
      request.mimeType,
      null,
      false,
    )
  }
}
