package app.media3

import com.lorretor.common.util.CanvaSocketTimeoutException
import com.lorretor.media.client.SafeFileClientImpl
import java.net.SocketTimeoutException
import okhttp3.Request

suspend fun load(
    client: SafeFileClientImpl,
    url: String,
    source: MediaType
): Any {
  val result = runCatching {
    val request = Request.Builder().url(url).build()
    // The client is obtained by awaiting, so the first request may wait for its creation.
    val call = client.httpClient.await().newCall(request)
    try {
      call.execute().use { response -> client.readResponse(response) }
    } finally {
      // The call is cancelled after the response is closed or the request failed.
      call.cancel()
    }
  }
  // Failures are caught first so a socket timeout can be rethrown with the source name.
  val error = result.exceptionOrNull()
  if (error != null) {
    // Timeouts are rethrown with the name of the requesting source attached.
    throw if (error is SocketTimeoutException) {
      CanvaSocketTimeoutException(error.message, source.name, error)
    } else {
      error
    }
  }
  // Reached only on success, so this returns the value read from the response.
  return result.getOrThrow()
}
