/*
 * A WebView whose key, touch and input connection handling can be changed by hooks set from
 * outside. Key events go to the key hooks first and reach WebView only if none consumes them. A
 * touch hook can turn an event into a cancel, and every new input connection can be wrapped or
 * replaced.
 */
package com.lorretor.crossplatform.core.webview

import android.content.Context
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.webkit.WebView
import android.webkit.WebViewClient
import java.util.UUID
import app.webview2.WebViewInputConnectionFactory

/**
 * WebView with replaceable touch, key and input connection interceptors.
 */
open class WebXSystemWebView(
  context: Context,
) : WebView(context, null) {

  var touchEventInterceptor: ((MotionEvent) -> Boolean)? = null
  /**
   * Hooks run in the set's order and the first to return true stops the event, so WebView never
   * sees it.
   */
  var keyEventInterceptor: Set<((KeyEvent?) -> Boolean)>? = null
  /**
   * Random per instance and sent with crash reports, so reports can be told apart by WebView.
   */
  val instanceId = UUID.randomUUID().toString()
  private var inputConnectionInterceptor:
    (InputConnection, EditorInfo, WebXSystemWebView) -> InputConnection? =
      WebViewInputConnectionFactory

  final override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
    if (!keyEventInterceptor.isNullOrEmpty()) {
      for (interceptor in keyEventInterceptor.orEmpty()) {
        val consumedEvent = interceptor.invoke(event)
        if (consumedEvent) {
          return true
        }
      }
    }
    return super.dispatchKeyEvent(event)
  }

  final override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
    // The event is still dispatched, but as a cancel, so WebView ends any gesture in progress.
    if (touchEventInterceptor?.invoke(ev) == true) {
      ev.action = MotionEvent.ACTION_CANCEL
    }
    return super.dispatchTouchEvent(ev)
  }

  final override fun onCreateInputConnection(outAttrs: EditorInfo?): InputConnection? {
    val inputConnection = super.onCreateInputConnection(outAttrs)
    // The hook runs only when both attributes and connection exist; by default
    // WebViewInputConnectionFactory is used.
    if (outAttrs != null && inputConnection != null) {
      return inputConnectionInterceptor.invoke(inputConnection, outAttrs, this)
    }
    return inputConnection
  }

  fun setInputConnectionInterceptor(
    interceptor: (InputConnection, EditorInfo, WebXSystemWebView) -> InputConnection?,
  ) {
    inputConnectionInterceptor = interceptor
  }

  override fun setWebViewClient(client: WebViewClient) {
    super.setWebViewClient(client)
  }
}
