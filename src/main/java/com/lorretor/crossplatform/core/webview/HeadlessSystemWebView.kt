/*
 * A WebView that neither draws nor handles touches until enabled is set to true, while
 * drawUnconditionally still renders it onto a given canvas.
 */
package com.lorretor.crossplatform.core.webview

import android.content.Context
import android.graphics.Canvas
import android.view.MotionEvent

class HeadlessSystemWebView(
  context: Context,
) : WebXSystemWebView(context) {

  /**
   * Java callers see the setter as setHeadlessEnabled.
   */
  @set:JvmName("setHeadlessEnabled")
  var enabled = false

  fun drawUnconditionally(canvas: Canvas) {
    super.draw(canvas)
  }

  final override fun draw(canvas: Canvas) {
    if (enabled) {
      super.draw(canvas)
    }
  }

  final override fun onTouchEvent(event: MotionEvent?): Boolean {
    val enabled = enabled
    return if (enabled) super.onTouchEvent(event) else false
  }
}
