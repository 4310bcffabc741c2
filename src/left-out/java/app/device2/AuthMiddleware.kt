/*
 * Plugs into the middleware chain by wrapping the next handler in a ResponseHandler built from 3,
 * this instance and next; the factory interface builds one per LocalPortUrl.
 */
package app.device2

import app.middleware.Middleware
import app.video.data.ResponseHandler
import app.web.AuthTokenStore
import app.web.WebServer.LocalPortUrl

class AuthMiddleware(
    val webServerAuthenticator: AuthTokenStore,
    val hostName: LocalPortUrl,
) : Middleware {
  override fun invoke(next: Function1<Any?, Any?>): Function1<Any?, Any?> {
    return ResponseHandler(
        3,
        this,
        next,
    )
  }

  fun interface AuthMiddlewareFactory {
    fun create(hostName: LocalPortUrl): AuthMiddleware
  }
}
