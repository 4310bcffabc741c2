/*
 * One overload ignores its Outdated argument and wraps the checker's dialog factory in a
 * presenter. The other passes an Optional's orNull value to a ValueCallback.
 */
package webview.outdated

import android.net.Uri
import android.webkit.ValueCallback
import app.media4.Optional
import app.webview.WebViewFallbackPresenter

private fun OutdatedDialogCallback(
  checker: WebViewOutdatedChecker
): (WebViewOutdatedChecker.CheckResult.Outdated) -> WebViewFallbackPresenter = {
  WebViewFallbackPresenter(checker.webViewOutdatedDialogFactory)
}

private fun OutdatedDialogCallback(
  callback: ValueCallback<Uri>
): (Optional<Uri>) -> Unit = {
  callback.onReceiveValue(it.orNull())
}
