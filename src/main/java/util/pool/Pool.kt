/*
 * acquire may yield null, and release reports whether the instance was kept.
 */
package util.pool

/**
简化对象池的接口
 */
internal interface Pool<T> {

  fun acquire(): T?

  fun release(instance: T): Boolean
}
