/*
 * Converts a persisted export into a blob download V2 result that carries only the export's token.
 */
package obsalin

import app.export2.PersistedExport
import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadBlobV2Response.DownloadBlobV2Result

class BlobV2ResponseMapper : (PersistedExport) -> DownloadBlobV2Result {
  override fun invoke(result: PersistedExport): DownloadBlobV2Result {
    return DownloadBlobV2Result(result.exportToken)
  }
}
