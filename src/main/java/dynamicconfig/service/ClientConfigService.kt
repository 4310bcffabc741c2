/*
 * Serves one client configuration as an RxJava Maybe, sharing a single load across callers through
 * an in-memory cache that holds one Deferred under the Unit key. A load uses the disk copy while
 * its last-modified time is within cacheTtlMillis. Otherwise it fetches from the network and
 * writes the result to disk. A failed await is reported, evicts the cached Deferred and yields an
 * empty Maybe.
 */
package dynamicconfig.service

import app.media4.ErrorReporter
import com.lorretor.dynamicconfig.dto.ClientConfigProto.ClientConfig
import com.google.common.cache.CacheBuilder
import com.google.common.cache.CacheLoader
import dispatchers.DispatchersProvider
import dynamicconfig.ConfigCacheStore
import dynamicconfig.ConfigDiskCache
import dynamicconfig.get
import dynamicconfig.client.ConfigApi
import io.reactivex.Maybe
import java.io.ByteArrayInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.rx2.rxMaybe
import kotlinx.coroutines.withContext

class ClientConfigService(
    private val configClient: ConfigApi,
    private val diskCache: ConfigDiskCache,
    private val preferences: ConfigCacheStore,
    private val applicationScope: CoroutineScope,
    private val dispatchersProvider: DispatchersProvider,
    private val cacheTtlMillis: Long
) {

  private val memoryCache = CacheBuilder.newBuilder()
      .build(object : CacheLoader<Unit, Deferred<ClientConfig?>>() {
        // The job runs in applicationScope, not in the caller's coroutine.
        override fun load(key: Unit) =
            applicationScope.async { loadClientConfig() }
      })

  val clientConfig: Maybe<ClientConfig>
    get() = rxMaybe { clientConfig() }

  private suspend fun clientConfig(): ClientConfig? {
    return runCatching { memoryCache.get(Unit).await() }
        .onFailure {
          // Removing the failed Deferred lets the next call start a fresh load instead of awaiting
          // the same failure again.
          memoryCache.asMap().remove(Unit)
          ErrorReporter.logException(it)
        }
        .getOrNull()
  }

  private suspend fun loadClientConfig(): ClientConfig? {
    val lastModifiedTime = preferences.lastModifiedTime()
    // Example: with a TTL of 60000, a stored time of 1000 and now at 61000, the difference is
    // 60000, which counts as expired.
    val isDiskCacheExpired = (System.currentTimeMillis() - lastModifiedTime) >= cacheTtlMillis

    return if (isDiskCacheExpired) {
      fetchFromNetworkAndStoreToDisk()
    } else {
      // A null disk read also falls back to the network.
      withContext(diskCache.dispatchersProvider.io()) {
        diskCache.get()
      } ?: fetchFromNetworkAndStoreToDisk()
    }
  }

  private suspend fun fetchFromNetworkAndStoreToDisk(): ClientConfig? {
    // The disk copy is read even when the network fetch succeeds
    return runCatching {
      val config = configClient.fetchClientConfig()
      withContext(dispatchersProvider.io()) {
        val data = diskCache.serializer.objectMapper.writeValueAsBytes(config)
        ByteArrayInputStream(data).use { diskCache.disk.writeFile(diskCache.cacheKey, it) }
        preferences.flush()
      }
      config
    }.getOrDefault(
      withContext(diskCache.dispatchersProvider.io()) {
        diskCache.get()
      }
    )
  }
}
