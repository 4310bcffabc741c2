package cache

import com.jakewharton.disklrucache.DiskLruCache
import dispatchers.DispatchersProviderImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import session.Identifiable

class DiskCacheTest {
  @get:Rule val folder = TemporaryFolder()

  private fun key(id: String) = object : Identifiable { override fun id() = id }

  @Test
  fun valuesAreKeptOnDiskUnderCaseSafeKeys() = runBlocking {
    val open = { DiskLruCache.open(folder.root, 1, 1, 1L shl 20) }
    val cache = DiskCache(open, DispatchersProviderImpl(), this)
    cache.put(key("Ab-3"), byteArrayOf(1, 2))
    cache.put(key("ab-3"), byteArrayOf(3))

    assertArrayEquals(byteArrayOf(1, 2), cache.get(key("Ab-3")))
    assertArrayEquals(byteArrayOf(3), cache.get(key("ab-3")))
    assertNull(cache.get(key("AB-3")))
    // a new cache over the same directory reads what the first one wrote
    assertArrayEquals(byteArrayOf(1, 2), DiskCache(open, DispatchersProviderImpl(), this).get(key("Ab-3")))
  }
}
