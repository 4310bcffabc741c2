package app.webview2;

import android.webkit.ValueCallback;

import com.lorretor.crossplatform.core.webview.WebViewRenderProcessGoneHandler;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.text.StringsKt;

/**
 * Stores a trimmed script result into the handler's page stack, but only while the navigation
 * count still matches.
 */
public final class TrimmedStringCallback implements ValueCallback {
    public final WebViewRenderProcessGoneHandler handler;
    public final int expectedId;

    public TrimmedStringCallback(
        WebViewRenderProcessGoneHandler webViewRenderProcessGoneHandler, int i6) {
        this.handler = webViewRenderProcessGoneHandler;
        this.expectedId = i6;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        String str = (String) obj;
        WebViewRenderProcessGoneHandler webViewRenderProcessGoneHandler = this.handler;
        // Only store the value if no newer request has been made since this one.
        if (webViewRenderProcessGoneHandler.navigationCount.get() == this.expectedId) {
            AtomicReference<String> pageStack = webViewRenderProcessGoneHandler.pageStack;
            String value = null;
            // The literal text "null", "undefined", a null value, or a blank value after trimming
            // is stored as null. This clears any older value instead of keeping it.
            if (str != null && !str.equals("null") && !str.equals("undefined")) {
                String trimmed = StringsKt.H(str);
                if (!StringsKt.B(trimmed)) {
                    value = trimmed;
                }
            }
            pageStack.set(value);
        }
    }
}
