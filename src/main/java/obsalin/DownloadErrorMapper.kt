/*
 * Logs a download failure and turns it into a DownloadError item.
 */
package obsalin

import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadErrorCode
import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadResponse.DownloadError
import com.lorretor.export.persistance.ExportPersister
import io.reactivex.functions.Function

class DownloadErrorMapper : Function<Throwable, DownloadError> {
  override fun apply(error: Throwable): DownloadError {
    ObsaLinServiceImpl.logTag.logError(error)
    // A persister TimeoutException maps to TIMEOUT_ERROR and any other Throwable maps to
    // UNKNOWN_DOWNLOAD_ERROR. In both branches a null exception message becomes an empty string.
    return when (error) {
      is ExportPersister.TimeoutException -> DownloadError(
          DownloadErrorCode.TIMEOUT_ERROR,
          error.message ?: ""
      )
      else -> DownloadError(
          DownloadErrorCode.UNKNOWN_DOWNLOAD_ERROR,
          error.message ?: ""
      )
    }
  }
}
