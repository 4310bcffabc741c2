package app.deeplinking

import android.content.Intent
import com.lorretor.deeplink.DeepLink
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.SendChannel

/**
 * Resolve deep links from all deep link sources asynchronously,
 * using the AppsFlyer deep link source as the fallback.
 */
internal suspend fun CoroutineScope.FetchDeepLinkBlock(
    resolver: DeepLinkResolver,
    intent: Intent,
    channel: SendChannel<DeepLink>
) {
  val deferredDeepLinkItems = resolver.deepLinkSources.map { source ->
    /**
     *  Start the coroutine immediately in order to attempt to resolve DeepLinks asynchronously.
     * */
    async(resolver.dispatchers.io()) {
      // Failures from one source are swallowed so they never cancel the others; the awaitAll below
      // then never throws from a resolve error.
      runCatching {
        val directDeepLink = source.resolve(intent)
        if (directDeepLink != null) channel.send(directDeepLink)
      }
    }
  }

  // Started on the caller's scope at the same time as the other sources, but its result is held
  // back until they finish.
  val appsFlyerDeepLink = async { resolver.appsFlyerDeepLinkSource.resolve(intent) }

  /**
   *  Only send the AppsFlyer deep link after the other deep link sources have completed,
   *  so that deep links from the other sources are sent first.
   * */
  deferredDeepLinkItems.awaitAll()
  // A failed AppsFlyer lookup is treated the same as no deep link.
  val fallbackDeepLinkSourcesAfterAsyncEnd = runCatching { appsFlyerDeepLink.await() }.getOrNull()
  fallbackDeepLinkSourcesAfterAsyncEnd?.let { channel.send(it) }
}
