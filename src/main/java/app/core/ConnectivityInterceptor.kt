/*
 * Passes each request down the OkHttp chain unchanged; when the call fails with an unknown host, a
 * refused connection or interrupted I/O (timeouts included), it asks the connectivity monitor to
 * reevaluate with false.
 */
package app.core

import app.connectivity.ConnectivityMonitor
import java.io.IOException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.UnknownHostException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * An interceptor that triggers a connectivity check when a connection error occurs.
 */
class ConnectivityInterceptor(val connectivityMonitor: ConnectivityMonitor) : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {
    val response: Response
    try {
      response = chain.proceed(chain.request())
    } catch (e: IOException) {
      when (e) {
        is UnknownHostException,
        is ConnectException,
        is InterruptedIOException -> connectivityMonitor.reevaluate(false)
        else -> {
          // no-op
        }
      }
      // The exception is rethrown in every case, so callers still see the failure.
      throw e
    }
    return response
  }
}
