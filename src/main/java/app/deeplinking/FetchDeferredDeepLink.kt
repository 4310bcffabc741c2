package app.deeplinking

import com.lorretor.deeplink.DeepLink
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.ProducerScope

class FetchDeferredDeepLink(
    private val factory: DeepLinkResolver
) {
    // Every source is queried concurrently; a failing source is caught and does not cancel the others.
    suspend operator fun invoke(channel: ProducerScope<DeepLink>) {
        // Links are sent as each source finishes, so channel order follows completion, not list
        // order; a null result sends nothing.
        factory.deferredDeepLinkSources
            .map { channel.async { runCatching { it.load()?.let { link -> channel.send(link as DeepLink) } } } }
            .awaitAll()
    }
}
