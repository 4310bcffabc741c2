package app.media3

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/** Downloads files from an absolute address and streams response body. */
interface StreamingFileClient {

  /**
   * Streaming keeps the body unbuffered, so the caller must read and close it.
   */
  @GET
  @Streaming
  suspend fun downloadFile(@Url url: String): Response<ResponseBody>
}
