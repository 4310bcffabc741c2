/*
 * Cache that keeps nothing: every get returns null, and each put is dropped.
 */
package cache

class NoOpCache<K, V> : CacheStore<K, V> {
  override suspend fun get(key: K): V? {
    return null
  }

  override suspend fun put(key: K, value: V) {
    /* no-op */
  }
}
