package app.media3

import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import okhttp3.ResponseBody
import retrofit2.Response

/** A [StreamingFileClient] wrapper that obtains its delegate asynchronously on first use. */
class SafeStreamingFileClient(
  private val scope: CoroutineScope,
  private val clientProvider: Provider<StreamingFileClient>
) : StreamingFileClient {

  /**
   * Lazy, so the provider is first asked on the first download; later calls await the same
   * deferred result.
   */
  private val client by lazy { scope.async { clientProvider.get() } }

  override suspend fun downloadFile(url: String): Response<ResponseBody> =
    client.await().downloadFile(url)
}
