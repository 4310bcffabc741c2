/*
 * Dispatches on type to one of four callbacks, and first and second hold the values that callback
 * casts to. Type 0 runs processShape on a JSON object and returns it. Type 1 logs a sign-in error
 * and reports it to an observer as a failure. Type 2 resumes a coroutine continuation at most
 * once. Any other type checks a request's authToken against the host's stored token before passing
 * the request on. If the arguments do not match the chosen type, the casts throw
 * ClassCastException.
 */
package app.video.data

import com.lorretor.oauth.OauthSignInException
import com.lorretor.oauth.R
import io.reactivex.rxjava3.core.Observer
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import localserver.ServerAuthFilter
import org.http4k.core.Request
import org.http4k.core.Response
import org.json.JSONObject
import app.signin.OauthErrorType
import app.signin.SignInResult
import weibologin.WeiboSignInService

class ResponseHandler(
    val type: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        return when (this.type) {
            0 -> {
                val repository = first as CurrentTimelineRepository
                val shapesCache = second as LinkedHashMap<String, Any>

                repository.processShape(json = arg as JSONObject, shapeCache = shapesCache)

                // Returns the same JSONObject it received, so this case can serve as a chained
                // mapping step.
                return arg
            }
            1 -> {
                val observer = first as Observer<SignInResult>
                val service = second as WeiboSignInService
                val err = arg as Throwable
                WeiboSignInService.LOG.error(err)

                val strings = service.strings
                val message = strings.formatString(
                    R.string.login_x_native_oauth_failed_error,
                    strings.formatString(com.lorretor.weibo.R.string.login_x_platform_weibo),
                )
                // The error is delivered through onNext as a Failure, not onError, so this path
                // does not terminate the observer's stream.
                observer.onNext(
                    SignInResult.Failure(
                        OauthSignInException(OauthErrorType.NATIVE_OAUTH_FAILED, message, err)
                    )
                )
                Unit
            }
            2 -> {
                val continuation = first as CancellableContinuation<Any?>
                val resumed = second as AtomicBoolean
                // Several callers may race to resume. compareAndSet lets only the first one
                // through, because resuming a continuation twice throws IllegalStateException.
                if (continuation.isActive && resumed.compareAndSet(false, true)) {
                    continuation.resume(arg)
                }
                Unit
            }
            else -> {
                val filter = first as ServerAuthFilter
                val handler = second as (Request) -> Response
                val request = arg as Request

                val tokenStore = filter.tokenStore
                val hostName = filter.hostNameProvider()
                val queryParameterProvider: (String) -> String? = { name -> request.query(name) }
                // A missing authToken and a mismatched one fail with the same
                // IllegalArgumentException message, and the handler is never reached.
                val authToken = queryParameterProvider("authToken")
                    ?: throw IllegalArgumentException("Server auth error")
                // the token must match the one stored for this host
                if (tokenStore.tokens[hostName] != authToken) {
                    throw IllegalArgumentException("Server auth error")
                }

                handler(request)
            }
        }
    }
}
