/*
 * Registers an upload with the service's URL factory, using the request's file name and MIME type,
 * and answers with a success response built from the returned pair.
 */
package obsalin

import com.lorretor.crossplatform.dto.ObsaLinProto.CreateUploadUrlRequest
import com.lorretor.crossplatform.dto.ObsaLinProto.CreateUploadUrlResponse
import com.lorretor.crossplatform.dto.ObsaLinProto.CreateUploadUrlResponse.CreateUploadUrlSuccessResponse
import java.util.concurrent.Callable

class CreateUploadUrlCallable(
  val service: ObsaLinServiceImpl,
  val request: CreateUploadUrlRequest
) : Callable<CreateUploadUrlResponse> {
  override fun call(): CreateUploadUrlResponse {
    return service.obsaLinUrlFactory
        .registerUpload(request.fileName, request.mimeType)
        .let {
          // The pair's first and second values fill the response's two fields in that order.
          CreateUploadUrlSuccessResponse(it.first, it.second)
        }
  }
}
