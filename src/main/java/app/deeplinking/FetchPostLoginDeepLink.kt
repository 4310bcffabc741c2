package app.deeplinking

import android.content.Intent
import com.lorretor.deeplink.DeepLink
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.ProducerScope

/**
 * Runs every source even after one yields a link, so several links may be sent for one intent.
 */
class FetchPostLoginDeepLink(
    private val factory: DeepLinkResolver,
    private val intent: Intent
) {
    // Every source is queried concurrently; a failing source is caught and does not cancel the others.
    suspend operator fun invoke(channel: ProducerScope<DeepLink>) {
        // Each source receives the same intent; sources returning null send nothing, and emission
        // order follows completion rather than list order.
        factory.deepLinkSources
            .map { channel.async { runCatching { it.prepareIntent(intent)?.let { link -> channel.send(link) } } } }
            .awaitAll()
    }
}
