package obsalin

import android.net.Uri
import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadV2Request
import kotlinx.coroutines.CoroutineScope

class DownloadV2Coroutine(
  private val service: ObsaLinServiceImpl,
  private val request: DownloadV2Request,
) : suspend (CoroutineScope) -> Any? {

  override suspend fun invoke(scope: CoroutineScope): Any? {
    val exportPersister = service.exportPersister
    val uri = Uri.parse(request.url)
    // A zip is extracted when the request asks to unzip it.
    return exportPersister.downloadAndPersist(uri, request.unzip)
  }
}
