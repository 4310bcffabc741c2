/*
 * Retries a request once a Cloudflare challenge has been handled through the shared
 * CaptchaManager. On a 403 whose cf-mitigated header is challenge, it reads the page HTML and
 * builds a request model from the scheme plus host, that HTML and the user agent. It publishes
 * that model only if none is pending. The calling thread then blocks until screenStore emits and
 * CaptchaResultHandler completes, closes the first response and sends the same request again.
 */
package com.lorretor.editor.captcha.feature

import app.captcha.CaptchaResultHandler
import http.HttpInterceptor
import http.HttpResponseInfo
import interceptor.RealInterceptorChain
import java.io.IOException
import text.PathUtils
import tracing.startSpan
import app.media4.CloseUtils
import app.media4.OptionalUtils

class CloudflareCaptchaInterceptor(
  private val captchaManager: CaptchaManager,
  private val userAgent: String
) : HttpInterceptor {
  @Throws(IOException::class)
  override fun intercept(chain: HttpInterceptor.Chain): HttpResponseInfo {
    chain as RealInterceptorChain

    val request = chain.request
    val response = chain.proceed(request)
    if (response.code == 403) {
      val cfMitigatedHeader = response.headers.header("cf-mitigated")
      if (cfMitigatedHeader == "challenge") {
        var html: String = response.body.string()

        val url = request.url
        val baseUrl = PathUtils.join(url.scheme, "://", url.host)
        val captchaParams = CaptchaManager.CaptchaRequestModel(baseUrl, html, userAgent)

        // The lock makes the pending check and set one step, so concurrent challenged requests
        // raise a single prompt while later ones only wait.
        synchronized(captchaManager.lock) {
          if (captchaManager.pendingRequest == null) {
            CaptchaManager.logger.log(
              CaptchaManager.CaptchaRequestedException("Captcha Requested for url - $baseUrl, userAgent - $userAgent")
            )
            captchaManager.pendingRequest = captchaParams
            captchaManager.requestSubject.onNext(OptionalUtils.ofNullable(captchaParams))
          }
        }

        // Block until the captcha has been handled, then retry the original request.
        val traceSpan = captchaManager.tracer.startSpan("cloudflare.captcha.dialog")
        val resultHandler = CaptchaResultHandler(traceSpan)
        captchaManager.screenStore
            .firstOrError()
            .flatMap { result -> resultHandler(result) }
            .ignoreElement()
            .blockingAwait()

        CloseUtils.closeQuietly(response)

        // The retry's response is returned as it is, even if it is another challenge.
        return chain.proceed(request)
      }
    }

    return response
  }
}
