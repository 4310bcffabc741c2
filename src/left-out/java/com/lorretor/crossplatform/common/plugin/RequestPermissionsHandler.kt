/*
 * Requests platform permissions either through a native authenticator or through a browser page,
 * and reports the outcome through the given callback. Both paths build an Rx chain and add its
 * subscription to the host's disposables, so process returns before any result arrives.
 */
package com.lorretor.crossplatform.common.plugin

import com.lorretor.crossplatform.dto.OauthProto.RequestPermissionsRequest
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.Locale
import app.pipeline.CallContext
import app.pipeline.Processor
import app.pipeline.ResultCallback
import app.media4.ErrorReporter
import telemetry.trace.SpanOpts
import app.webbridge.UrlUtils

class RequestPermissionsHandler(private val host: OauthPlugin) :
    Processor<RequestPermissionsRequest, Any?> {

  override fun process(
      request: RequestPermissionsRequest,
      callback: ResultCallback<Any?>,
      context: CallContext
  ) {
    val disposables = host.disposables
    // The check only reports. Processing goes on whether or not the marker is present.
    if (!request.authorizeUrl.contains("CFE")) {
      // Report once the authorize url no longer carries the CFE marker.
      ErrorReporter.logException(
          IllegalStateException("No longer need to hard code this url replacement"))
    }

    // Filtering by isAvailable first sends a platform whose authenticator exists but is
    // unavailable down the browser path, the same as a platform with no authenticator.
    val authenticator = host.authenticators.value.filterValues { it.isAvailable }[request.platform]
    if (authenticator != null) {
      // Locale.ROOT keeps the span name independent of the device locale. The span is started with
      // a 300000 ms (five minute) timeout.
      val platformName = request.platform.name.lowercase(Locale.ROOT)
      val span =
          host.galleryEventTracer
              .value
              .tracer
              .startSpan("oauth.$platformName.request", opts = SpanOpts(timeoutMs = 300000L))
      val performMessagingProvidedAuthorizationFlow =
          authenticator
              .login(host.activity, request.permissions)
              .doOnSuccess(OauthSignInTracer(host, span))
              .doOnError(OauthErrorTracer(host, span))
              .flatMapMaybe(ResponseTransformer())

      disposables +=
          performMessagingProvidedAuthorizationFlow.subscribeBy(
              onError = PermissionsResponseHandler(callback),
              onSuccess = PermissionsSuccessHandler(callback))
    } else {
      // Swap the first "CFE" marker in the url for "ANDROID" before opening it in the browser.
      val authorizeUrl = request.authorizeUrl.replaceFirst("CFE", "ANDROID")

      // UrlUtils.absoluteUrl resolves the rewritten url against webConfig.baseUrl. The page result
      // then passes through host.onSignInSuccess before either callback sees it.
      disposables +=
          host.browserAuthDependencies.value
              .pushCanvaPageAndAwaitResult(
                  platform = request.platform,
                  url = UrlUtils.absoluteUrl(host.webConfig.baseUrl, authorizeUrl))
              .flatMapMaybe(host::onSignInSuccess)
              .subscribeBy(
                  onError = PermissionsErrorCallback(callback),
                  onSuccess = PermissionsCallback(callback))
    }
  }
}
