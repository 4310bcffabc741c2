/*
 * Sets the editor to accept the image MIME types and returns a u0.b_2 around the given
 * InputConnection. On API 31 and up it wraps with a WebViewContentListener and also registers a
 * receive-content listener on the web view that shows the not-implemented toast; below that it
 * wraps with a NotImplementedContentListener that is given the toast.
 */
package app.injection

import android.content.Context
import android.os.Build
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.Toast
import com.lorretor.common.ui.R
import com.lorretor.crossplatform.common.plugin.NotImplementedContentListener
import com.lorretor.crossplatform.core.webview.WebXSystemWebView

public object InputConnectionSupport {

    @JvmStatic
    public fun createInputConnection(
        context: Context?,
        inputConnection: InputConnection,
        editorInfo: EditorInfo,
        webXSystemWebView: WebXSystemWebView
    ): u0.b_2 {
        // One array feeds both the editor's contentMimeTypes and the listener registration, so the
        // two stay in step.
        val mimeTypes = arrayOf("image/*", "image/png", "image/gif", "image/jpeg")
        editorInfo.contentMimeTypes = mimeTypes

        val notImplementedToast =
            Toast.makeText(context, R.string.not_implemented_error, Toast.LENGTH_SHORT)

        if (Build.VERSION.SDK_INT >= 31) {
            val wrapper = u0.b_2(
                inputConnection,
                app.video.data.WebViewContentListener(webXSystemWebView)
            )
            webXSystemWebView.setOnReceiveContentListener(mimeTypes) { _, payload ->
                notImplementedToast.show()
                // Content whose link has one of the accepted MIME types is consumed;
                // anything else is handed back unhandled.
                if (payload.linkUri?.let { app.media4.UriUtils.getMimeType(it) } in mimeTypes) {
                    null
                } else {
                    payload
                }
            }
            return wrapper
        }
        return u0.b_2(
            inputConnection,
            NotImplementedContentListener(notImplementedToast)
        )
    }
}
