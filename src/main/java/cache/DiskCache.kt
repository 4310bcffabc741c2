/*
 * Stores byte arrays on disk, keyed by Identifiable. CacheKeys turns each id into a case-safe key,
 * and the bytes sit in entry index 0 of a DiskLruCache. The cache is opened once through
 * cacheDeferred; get and put both switch to the io dispatcher and await it before reading or
 * writing. Read failures yield null, while write IOExceptions are only logged.
 */
package cache

import com.jakewharton.disklrucache.DiskLruCache
import dispatchers.DispatchersProvider
import java.io.IOException
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import app.logging.TagLogTree
import session.Identifiable

class DiskCache(
  // opens the cache, as the component's ServiceFactory does for the cache directory
  private val cacheProvider: () -> Any?,
  private val dispatchers: DispatchersProvider,
  private val scope: CoroutineScope
) : CacheStore<Identifiable, ByteArray> {

  // the cache is only created on the first get or put
  private val cacheDeferred: Deferred<DiskLruCache> =
    scope.async(dispatchers.io(), start = CoroutineStart.LAZY) {
      // If the provider returns anything but a DiskLruCache, the cast fails here, and every later
      // await in get or put rethrows that failure.
      cacheProvider.invoke() as DiskLruCache
    }

  init {
    Mutex()
  }

  object CacheKeys {
    fun Identifiable.key(): String {
      val key = id()
      // For example, an id of "Ab-3" becomes "a1b2-3".
      return toSafeKey(key)
    }

    // upper case letters become "<lower case letter>1", lower case letters "<letter>2", the rest stays as is
    internal fun toSafeKey(originalKey: String): String {
      return originalKey.toCharArray().joinToString("", transform = KeyCharEncoder())
    }
  }

  override suspend fun get(key: Identifiable): ByteArray? {
    return withContext(dispatchers.io()) {
      val cacheKey = CacheKeys.run { key.key() }
      val cache = cacheDeferred.await()
      // Only the read is guarded, so an error from opening the cache above still escapes from get.
      try {
        cache.readSnapshot(cacheKey)
      } catch (exception: Throwable) {
        null
      }
    }
  }

  override suspend fun put(key: Identifiable, value: ByteArray) {
    withContext(dispatchers.io()) {
      val cacheKey = CacheKeys.run { key.key() }
      val cache = cacheDeferred.await()
      try {
        // edit gives null when the entry is already being edited, and then nothing is written.
        cache.edit(cacheKey)?.apply {
          try {
            writeEntry(value)
            commit()
          } catch (exception: Throwable) {
            abortUnlessCommitted()
            // Exceptions other than IOException pass the outer catch and leave put after the
            // abort.
            throw exception
          }
        }
      } catch (exception: IOException) {
        LOG.w(exception, "failed writing data to cache (key: $cacheKey)")
      }
    }
  }

  private companion object {
    val LOG = TagLogTree(DiskCache::class.java.simpleName)
    fun DiskLruCache.readSnapshot(key: String): ByteArray? {
      return get(key)?.read(key)
    }

    fun DiskLruCache.Snapshot.read(key: String): ByteArray? {
      val input = getInputStream(0) ?: return null
      return try {
        input.use { it.readBytes() }
      } catch (exception: Throwable) {
        LOG.w(exception, "failed reading data from cache (key: $key)")
        null
      }
    }

    fun DiskLruCache.Editor.writeEntry(data: ByteArray) {
      newOutputStream(0).use { output: OutputStream -> output.write(data) }
    }
  }
}
