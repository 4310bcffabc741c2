package app.media3

import com.lorretor.common.util.CanvaSocketTimeoutException
import com.lorretor.media.client.SafeFileClientImpl
import java.io.File
import java.net.SocketTimeoutException
import okhttp3.Request

suspend fun loadFile(
    client: SafeFileClientImpl,
    url: String,
    file: File,
    source: MediaType
) {
  val result = runCatching {
    val request = Request.Builder().url(url).build()
    val call = client.httpClient.await().newCall(request)
    try {
      call.execute().use { response -> client.writeResponse(response, file) }
    } finally {
      // The call is cancelled after the response is closed or the request failed.
      call.cancel()
    }
  }
  // Returns quietly on success; any failure is always rethrown.
  var error = result.exceptionOrNull() ?: return
  // Timeouts are rethrown with the name of the requesting source attached.
  if (error is SocketTimeoutException && source != null) {
    error = CanvaSocketTimeoutException(error.message, source.name, error)
  }
  throw error
}
