/*
 * Predicate that accepts only WebViewJavascriptInterface.Message instances.
 */
package app.webview2

import com.lorretor.crossplatform.common.plugin.WebViewJavascriptInterface

object MessageFilter : (Any) -> Boolean {
    override fun invoke(it: Any): Boolean = it is WebViewJavascriptInterface.Message
}
