package dorvedex

import java.util.concurrent.ConcurrentHashMap

class ChannelMap<K, V> {

  val map = ConcurrentHashMap<K, V>()

  /**
   * Reads synchronize on this instance, while writes go straight to the backing map.
   */
  @Synchronized
  fun get(key: K): V? {
    return map[key]
  }
}
