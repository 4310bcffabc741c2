/*
 * Wraps each acquire and release of SimplePool in a block synchronized on one private lock.
 */
package util.pool

internal class SynchronizedPool<T : Any>(maxPoolSize: Int) : SimplePool<T>(
    maxPoolSize) {
  private val mLock = Any()

  override fun release(instance: T): Boolean {
    synchronized(mLock) { return super.release(instance) }
  }

  override fun acquire(): T? {
    synchronized(mLock) { return super.acquire() }
  }
}
