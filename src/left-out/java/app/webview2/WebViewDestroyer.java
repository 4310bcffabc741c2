/*
 * Runnable that tears down a LocalExportController's WebView: it disposes the controller's events
 * manager, detaches the WebView from its parent and then destroys it.
 */
package app.webview2;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.lorretor.crossplatform.core.webview.WebXSystemWebView;

public final class WebViewDestroyer implements Runnable {
    public final LocalExportController owner;

    public WebViewDestroyer(LocalExportController ppt2HostService) {
        this.owner = ppt2HostService;
    }

    @Override
    public final void run() {

        LocalExportController controller = this.owner;
        controller.eventsManager.dispose();
        WebXSystemWebView webView = controller.webView;
        ViewParent parent = webView.getParent();
        ViewGroup viewGroup;
        if (parent instanceof ViewGroup) {
            viewGroup = (ViewGroup) parent;
        } else {
            viewGroup = null;
        }
        // A WebView with no parent, or a parent that is not a ViewGroup, skips removal and goes
        // straight to destroy.
        if (viewGroup != null) {
            viewGroup.removeView(webView);
        }
        webView.destroy();
    }
}
