/*
 * Suspending key-value contract; get returns null when nothing is stored.
 */
package cache

interface CacheStore<K, V> {
  suspend fun put(key: K, value: V)
  suspend fun get(key: K): V?
}
