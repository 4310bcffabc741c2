/*
 * Parses the request's url into a Uri and hands it to the export persister, with false as the
 * second argument.
 */
package obsalin

import android.net.Uri
import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadRequest

internal suspend fun ObsaLinServiceImpl.persistDownload(
    request: DownloadRequest
) = exportPersister.downloadAndPersist(
    Uri.parse(request.url),
    false
)
