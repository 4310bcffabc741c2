/*
 * When invoked, passes the stored key and type to one of two calls; the constructor that was used
 * sets block, 0 or 1, and that picks the call.
 */
package braze

import com.braze.configuration.CachedConfigurationProvider
import kotlin.jvm.internal.Ref

class LazyConfigCall : Function0<Any?> {
  private val block: Int
  private val key: String?
  private val type: Any?

  constructor(key: String?, type: Any?) {
    this.block = 0
    this.key = key
    this.type = type
  }

  constructor(type: Ref.ObjectRef<*>, key: String?) {
    this.block = 1
    this.key = key
    this.type = type
  }

  override fun invoke(): Any? {
    // Any block other than 0 casts type back to the ObjectRef the second constructor received.
    return when (this.block) {
      0 -> CachedConfigurationProvider.b(this.type, this.key)
      else -> com.braze.triggers.managers.a.a(this.type as Ref.ObjectRef<*>, this.key)
    }
  }
}
