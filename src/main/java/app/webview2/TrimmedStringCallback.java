/*
 * Receives a JavaScript evaluation result and stores a cleaned copy in the handler's page stack
 * reference, but only while the handler's navigation count still equals the id captured when this
 * callback was created; results arriving after a later navigation are dropped.
 */
package app.webview2;

import android.webkit.ValueCallback;

import com.lorretor.crossplatform.core.webview.WebViewRenderProcessGoneHandler;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.text.StringsKt;

public final class TrimmedStringCallback implements ValueCallback<String> {
    public final WebViewRenderProcessGoneHandler handler;
    public final int expectedId;

    public TrimmedStringCallback(
        WebViewRenderProcessGoneHandler webViewRenderProcessGoneHandler, int i6) {
        this.handler = webViewRenderProcessGoneHandler;
        this.expectedId = i6;
    }

    @Override
    public final void onReceiveValue(String obj) {
        String str = obj;
        WebViewRenderProcessGoneHandler webViewRenderProcessGoneHandler = this.handler;
        // Only store the value if no newer request has been made since this one.
        if (webViewRenderProcessGoneHandler.getNavigationCount().get() == this.expectedId) {
            AtomicReference<String> pageStack = webViewRenderProcessGoneHandler.getPageStack();
            String value = null;
            // Null, the literal strings "null" and "undefined", and results that trim to blank all
            // store null; for example "  home " stores "home".
            if (str != null && !str.equals("null") && !str.equals("undefined")) {
                String trimmed = StringsKt.trim((CharSequence) str).toString();
                if (!StringsKt.isBlank(trimmed)) {
                    value = trimmed;
                }
            }
            // When the id matches, the reference is always overwritten, so an empty or missing
            // result clears any earlier value.
            pageStack.set(value);
        }
    }
}
