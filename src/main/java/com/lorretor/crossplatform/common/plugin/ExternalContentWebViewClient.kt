/*
 * Serves WebView requests whose URL the interceptor resolves to a content URI, reading the type
 * and bytes from the content resolver. Any other URL is left for the WebView to load normally.
 */
package com.lorretor.crossplatform.common.plugin

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import app.externalcontent.ExternalContentInterceptor
import app.webview2.WebViewClientObserver

/**
 * Serves external content requests through the content resolver.
 */
class ExternalContentWebViewClient(
  private val externalContentRequestFactory: ExternalContentInterceptor,
) : WebViewClientObserver {

  override fun shouldInterceptRequest(
    view: WebView?,
    request: WebResourceRequest?,
  ): WebResourceResponse? = runCatching {
    // `runCatching` is inline, so this `return` exits the whole method with null and lets the
    // WebView handle the request itself.
    val url = request?.url ?: return null
    val uri = externalContentRequestFactory.resolveContentUri(url) ?: return null
    // When `view` or its context is null, the response carries a null mime type and null data.
    val contentResolver = view?.context?.contentResolver
    WebResourceResponse(
      /* mime = */ contentResolver?.getType(uri),
      /* encoding = */ null,
      /* data = */
      contentResolver?.openInputStream(uri),
    )
  }.getOrElse {
    // Any exception, for example one from opening the stream, yields an empty text/plain response
    // instead of falling back to a normal load.
    WebResourceResponse(
      /* mime = */ "text/plain",
      /* encoding = */ "UTF-8",
      /* data = */
      null,
    )
  }
}
