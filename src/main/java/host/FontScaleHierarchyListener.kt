package host

import android.view.View
import android.view.ViewGroup
import app.webview2.WebViewController

/**
 * Keeps the WebView's own text zoom at 100% whenever it is put into its screen's container: the page scales its text
 * itself (the holder's font-size script follows the font size setting), so a text zoom that follows the system font
 * scale would scale it twice. Written from its caller (WebXViewHolderImpl).
 */
class FontScaleHierarchyListener(private val holder: WebViewController) : ViewGroup.OnHierarchyChangeListener {
    override fun onChildViewAdded(parent: View?, child: View?) {
        if (child === holder.webView) holder.webView.settings.textZoom = 100
    }

    override fun onChildViewRemoved(parent: View?, child: View?) = Unit
}
