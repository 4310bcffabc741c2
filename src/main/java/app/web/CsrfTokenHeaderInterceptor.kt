package app.web

import app.clock.Clock
import app.network2.OriginUrls
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.http.dto.HttpProto
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Gives each state-changing API call (any method but GET and HEAD) the CSRF token that the API hands out at
 * [OriginUrls.csrfUrl] (`HttpProto.CsrfToken`), in the [HEADER] header. The token is fetched through the rest of the
 * chain (so with the client's cookies) when there is none or it has expired, and kept until its expiry. Written from its
 * callers (the API client's interceptors, where it comes last); the class is in no file of the tree.
 */
class CsrfTokenHeaderInterceptor(
    private val apiEndPoints: OriginUrls,
    private val objectMapper: ObjectMapper,
    private val clock: Clock,
) : Interceptor {

  @Volatile private var csrfToken: HttpProto.CsrfToken? = null

  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    if (request.method == "GET" || request.method == "HEAD") return chain.proceed(request)
    return chain.proceed(request.newBuilder().header(HEADER, token(chain).token).build())
  }

  private fun token(chain: Interceptor.Chain): HttpProto.CsrfToken = synchronized(this) {
    csrfToken?.takeIf { it.expiry > clock.currentTimeMillis() }
        ?: chain.proceed(Request.Builder().url(apiEndPoints.csrfUrl).build()).use { response ->
          if (!response.isSuccessful) throw IOException("CSRF token: HTTP ${response.code}")
          objectMapper.readValue(response.body!!.byteStream(), HttpProto.CsrfToken::class.java)
        }.also { csrfToken = it }
  }

  companion object {
    const val HEADER = "X-Csrf-Token"
  }
}
