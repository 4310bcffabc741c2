/*
 * Passes the WebView's input connection through unchanged; the editor info and view arguments are
 * not used.
 */
package app.webview2

import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import com.lorretor.crossplatform.core.webview.WebXSystemWebView

object WebViewInputConnectionFactory :
    (InputConnection, EditorInfo, WebXSystemWebView) -> InputConnection {
  override fun invoke(
      inputConnection: InputConnection,
      editorInfo: EditorInfo,
      view: WebXSystemWebView,
  ): InputConnection {
    return inputConnection
  }
}
