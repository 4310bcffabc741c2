/*
 * Creates a FullScreenChromeClient for a given file chooser, activity and WebView, taking its
 * permission mapper from the provider held by a shared BridgeHolder.
 */
package app.webview2;

import androidx.appcompat.app.AppCompatActivity;

import com.lorretor.crossplatform.core.webview.WebXSystemWebView;

import app.filechooser.FileChooserLauncher;
import webview.WebViewPermissionMapper;

public final class BridgeFactory implements FullScreenChromeClient.FullScreenChromeClientFactory {
    public final BridgeHolder holder;

    public BridgeFactory(BridgeHolder holder) {
        this.holder = holder;
    }

    @Override
    public final FullScreenChromeClient create(
        FileChooserLauncher fileChooser,
        AppCompatActivity activity, WebXSystemWebView webView) {
        // The mapper is fetched from the holder on every create call rather than cached, and the
        // provider's result must be a WebViewPermissionMapper or the cast throws.
        WebViewPermissionMapper permissionMapper = (WebViewPermissionMapper) holder.bridgeProvider.get();
        return new FullScreenChromeClient(permissionMapper, fileChooser, activity, webView
        );
    }
}
