/*
 * Key-value store over a ConcurrentHashMap; only get is synchronized on the instance, while put
 * and forEachValue use the map directly.
 */
package dorvedex

import java.util.concurrent.ConcurrentHashMap

class ChannelMap<K, V> {

  val map = ConcurrentHashMap<K, V>()

  @Synchronized
  operator fun get(key: K): V? {
    return map[key]
  }

  fun put(key: K, value: V) {
    map[key] = value
  }

  fun forEachValue(action: (K, V) -> Unit) {
    map.forEach { (key, value) -> action(key, value) }
  }
}
