/*
 * Fetches remote flags and analytics config in parallel, keeps only allowlisted Android flags, and
 * stores each response in its holder. Failures are caught and logged rather than thrown, and only
 * a full success marks the refresh as updated.
 */
package app.flags.remote

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class FetchFlagsAndAnalyticsAction(private val service: RemoteFlagsService) {
  suspend operator fun invoke() {
    runCatching {
          coroutineScope {
            val fetchRemoteFlags = async { service.remoteFlagsClient.getFlags() }
            val fetchAnalyticsConfig = async { service.analyticsEnvClient.getConfig() }
            // If either request fails, coroutineScope cancels the other and rethrows, and
            // runCatching turns that into a logged failure.
            val flagsResponse = fetchRemoteFlags.await()
            val experimentsResponse = fetchAnalyticsConfig.await()

            // Keep only the allowlisted Android flags and clear the two following fields.
            val safeFlagsResponse =
                flagsResponse.copySafe(
                    flagsResponse.androidFlags?.run { service.remoteFlagsFilter.allowlist(this) },
                    null,
                    null)

            // coroutineScope waits for both launches, so onSuccess runs only after both stores
            // finish.
            launch { PersistInStoreCoroutine(service.flagsHolder, safeFlagsResponse)() }
            launch { PersistInStoreCoroutine(service.experimentsHolder, experimentsResponse)() }
          }
        }
        .onSuccess {
          service.refreshRemoteFlagsConditional.markUpdated()
          RemoteFlagsService.logger.info("refreshed flags and experiments")
        }
        .onFailure { RemoteFlagsService.logger.error(it) }
  }
}
