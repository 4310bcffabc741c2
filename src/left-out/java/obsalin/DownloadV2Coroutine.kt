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
    // The second argument is the negation of unzip, so a request that asks to unzip passes false
    // here.
    return exportPersister.persistFromUri(uri, !request.unzip)
  }
}
