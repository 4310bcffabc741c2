package interceptors

import app.session.UserForbiddenBus
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Publishes each forbidden (403) answer of the API on [UserForbiddenBus], where the screens that need a signed-in
 * user leave for a new session; the response itself goes on to the caller unchanged. Written from its callers
 * (the API client's interceptor list); the class is in no file of the tree.
 */
class ForbiddenRequestInterceptor(private val userForbiddenBus: UserForbiddenBus) : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val response = chain.proceed(chain.request())
    if (response.code == 403) userForbiddenBus.failures.tryEmit(Unit)
    return response
  }
}
