/*
 * Sorts a throwable into an export error category by testing it against known exception types in a
 * fixed order and returning the first match. HTTP failures are further split by status code.
 * LocalExportErrorHandler attaches the result to every error it reports.
 */
package localexport

import android.media.MediaCodec
import com.lorretor.crossplatform.publish.dto.LocalExportProto.LocalExportErrorCategory
import com.lorretor.crossplatform.ui.NotSupportedRenderDimentionsException
import com.lorretor.crossplatform.ui.common.plugins.StoragePermissionsException
import com.lorretor.media.client.SafeFileClientImpl
import com.lorretor.video.util.LocalVideoExportException
import java.io.FileNotFoundException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import retrofit2.HttpException
import app.network2.HttpStatusRanges

object ErrorCategoryMapper {

   /**
    * Checking stops at the first matching type.
    */
   fun categorize(error: Throwable): LocalExportErrorCategory {
      if ((error is LocalVideoExportException) || (error is NotSupportedRenderDimentionsException)) {
         return LocalExportErrorCategory.GRAPHICS
      }
      if ((error is StoragePermissionsException) || (error is FileNotFoundException)) {
         return LocalExportErrorCategory.FILE
      }
      // This check can match only because the parameter is Throwable, since OutOfMemoryError is an
      // Error, not an Exception.
      if (error is OutOfMemoryError) {
         return LocalExportErrorCategory.OOM
      }
      if (error is HttpException) {
         return mapHttpStatusCategory(error.code())
      }
      if (error is SafeFileClientImpl.FileClientException) {
         // File client failures are categorised by their response code, the same way as retrofit
         // HTTP errors.
         return mapHttpStatusCategory(error.response.code)
      }
      // SocketTimeoutException is listed separately because it does not extend SocketException.
      if ((error is UnknownHostException) || (error is SSLException) || (error is SocketException) || (error is SocketTimeoutException)) {
         return LocalExportErrorCategory.OFFLINE
      }
      if (error is MediaCodec.CodecException) {
         return LocalExportErrorCategory.CODEC
      }
      return LocalExportErrorCategory.OTHER
   }

   fun mapHttpStatusCategory(statusCode: Int): LocalExportErrorCategory {
      // The client range is tested first, and a code in neither range gives OTHER.
      if (statusCode in HttpStatusRanges.clientErrorRange) {
         return LocalExportErrorCategory.HTTP_4XX
      }
      if (statusCode in HttpStatusRanges.serverErrorRange) {
         return LocalExportErrorCategory.HTTP_5XX
      }
      return LocalExportErrorCategory.OTHER
   }
}
