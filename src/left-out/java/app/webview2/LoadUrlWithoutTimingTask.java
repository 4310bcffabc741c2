/*
 * Deferred action that loads a URL into a LocalExportController's WebView with extra headers,
 * reporting the load to the analytics hook first. Unlike LoadUrlTask, it resolves no activity and
 * records no benchmark mark.
 */
package app.webview2;

import android.webkit.WebView;

import actions.DeferredAction;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import headers.HeaderMap;

import java.lang.reflect.InvocationTargetException;

public final class LoadUrlWithoutTimingTask implements DeferredAction {
    public final LocalExportController owner;
    public final String url;

    public LoadUrlWithoutTimingTask(LocalExportController ppt2HostService, String str) {
        this.owner = ppt2HostService;
        this.url = str;
    }

    @Override
    public final void run() throws JsonProcessingException, ClassNotFoundException, IllegalAccessException,
            InstantiationException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {

        LocalExportController controller = this.owner;
        // Headers are built with a null activity, so the controller's headers provider must accept
        // null here.
        HeaderMap headers = controller.headersProvider.build(null);
        WebView webView = controller.webView;
        String url = this.url;
        JSHookAop.loadUrl(webView, url, headers);
        webView.loadUrl(url, headers);
    }
}
