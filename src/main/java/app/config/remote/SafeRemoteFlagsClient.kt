package app.config.remote

import com.lorretor.dynamicconfig.dto.EnvApiProto.GetClientFlagsV3Response
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Delegates to a client built lazily, so building it never runs on the caller's thread.
 */
class SafeRemoteFlagsClient(
  private val appScope: CoroutineScope,
  private val clientProvider: dagger.Lazy<RemoteFlagsClient>,
) : RemoteFlagsClient {

  // The client is obtained from the provider inside the app scope, once.
  private val client by lazy {
    // One shared Deferred: a failure in get() is rethrown to every later caller.
    appScope.async { clientProvider.get() }
  }

  override suspend fun getFlags(): GetClientFlagsV3Response {
    return client.await().getFlags()
  }
}
