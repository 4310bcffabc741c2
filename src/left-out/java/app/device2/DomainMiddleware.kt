/*
 * A middleware holding a domain string that wraps the next handler in a LayerOrCorsHandler built
 * from 1, next and this instance.
 */
package app.device2

import app.middleware.Middleware
import app.video.data.LayerOrCorsHandler

class DomainMiddleware(val domain: String) : Middleware {
  override fun invoke(next: Function1<Any?, Any?>): Function1<Any?, Any?> {
    return LayerOrCorsHandler(1, next, this)
  }
}
