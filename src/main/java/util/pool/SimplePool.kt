/*
 * A fixed-capacity pool backed by an array used as a stack: release pushes onto the top and
 * acquire pops the most recently released instance. Releasing an object that is already pooled
 * throws (checked by identity). Releasing into a full pool returns false and leaves the instance
 * out.
 */
package util.pool

internal open class SimplePool<T : Any>(maxPoolSize: Int) : Pool<T> {

  private val pool: Array<Any?>

  private var size = 0

  init {
    require(maxPoolSize > 0) { "The max pool size must be > 0" }
    pool = arrayOfNulls<Any>(maxPoolSize)
  }

  override fun acquire(): T? {
    return if (size > 0) {
      val lastPooledIndex = size - 1
      @Suppress("UNCHECKED_CAST")
      val instance: T = pool[lastPooledIndex] as T
      pool[lastPooledIndex] = null
      --size
      return instance
    } else null
  }

  override fun release(instance: T): Boolean {
    if (isInPool(instance)) {
      throw IllegalStateException("Already in the pool!")
    }
    if (size < pool.size) {
      pool[size] = instance
      ++size
      return true
    }
    return false
  }

  private fun isInPool(value: T): Boolean {
    for (i in 0 until size) {
      if (pool[i] === value) {
        return true
      }
    }
    return false
  }
}
