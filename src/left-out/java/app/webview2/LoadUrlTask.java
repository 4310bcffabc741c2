/*
 * Deferred action that loads a URL into a WebViewController's WebView with headers built for the
 * hosting activity, then records a benchmark mark. The controller's context, headers provider,
 * WebView and benchmark logger are read when run executes, not when the task is created, so they
 * reflect the controller's state at that point.
 */
package app.webview2;

import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import actions.DeferredAction;

import app.snackbar.ContextUtilsKt;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import headers.HeaderMap;

import java.lang.reflect.InvocationTargetException;

public final class LoadUrlTask implements DeferredAction {
    public final WebViewController owner;
    public final String url;

    public LoadUrlTask(WebViewController webViewHostService, String str) {
        this.owner = webViewHostService;
        this.url = str;
    }

    @Override
    public final void run() throws JsonProcessingException, ClassNotFoundException, IllegalAccessException,
        InstantiationException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        WebViewController webViewController = this.owner;
        // Headers depend on the activity resolved from the controller's context at run time.
        AppCompatActivity activity = ContextUtilsKt.findAppCompatActivity( webViewController.context);
        HeaderMap headers = webViewController.headersProvider.build(activity);
        WebView webView = webViewController.webView;
        String url = this.url;
        // The analytics hook is told of the load with the same WebView, URL and headers
        // immediately before WebView.loadUrl runs.
        JSHookAop.loadUrl(webView, url, headers);
        webView.loadUrl(url, headers);
        // Recorded once loadUrl returns; since WebView loading is asynchronous, the mark covers
        // starting the load, not finishing the page.
        webViewController.benchmarkLogger.record("webXActivityOnCreateToLoadUrl");
    }
}
