/*
 * Maps a persisted export to a DownloadResult that holds only its export token, for the download
 * capability.
 */
package obsalin

import app.export2.PersistedExport
import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadResponse.DownloadResult

class ResultMapper : (PersistedExport) -> DownloadResult {
  override fun invoke(result: PersistedExport): DownloadResult {
    return DownloadResult(result.exportToken)
  }
}
