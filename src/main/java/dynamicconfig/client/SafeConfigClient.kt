package dynamicconfig.client

import com.lorretor.dynamicconfig.dto.ClientConfigProto.ClientConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * Obtains the underlying [ConfigApi] from [clientProvider] inside a coroutine
 * the first time a config is requested, and delegates to it.
 */
class SafeConfigClient(
  scope: CoroutineScope,
  clientProvider: dagger.Lazy<ConfigApi>,
) : ConfigApi {

  /**
   * Lazy plus async makes the provider run at most once, on the first fetch, and concurrent
   * callers share the same Deferred.
   */
  private val client: Lazy<Deferred<ConfigApi>> = lazy {
    scope.async { clientProvider.get() }
  }

  override suspend fun fetchClientConfig(): ClientConfig {
    // If the provider throws, the failed Deferred is kept, so every later fetch rethrows the same
    // error.
    return client.value.await().fetchClientConfig()
  }
}
