/*
 * Kind 0 gives the private WebScreenStorePreferences SharedPreferences. Other kinds give a
 * three-argument lambda that delegates each call to WebInputConnections.create, passing the given
 * InputConnection, EditorInfo and web view. The lambda's Context is fetched once, when get() runs,
 * and not on each call.
 */
package app.injection

import android.content.Context
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import dagger.internal.Preconditions
import dagger.internal.Provider

class WebScreenProvider(dependency: Provider<*>, @JvmField val kind: Int) : Provider<Any> {
    @JvmField
    val dependency: Provider<*> = dependency

    override fun get(): Any =
        when(kind) {
            0 -> (dependency.get() as Context).run {
                getSharedPreferences("WebScreenStorePreferences", Context.MODE_PRIVATE)
                 .apply { Preconditions.checkNotNullFromProvides(this) }
            }
            else -> (dependency.get() as Context).run {
                { inputConnection: InputConnection, editorInfo: EditorInfo, webView: WebXSystemWebView ->
                    WebInputConnections.create(this, inputConnection, editorInfo, webView)
                }
            }
        }
}
