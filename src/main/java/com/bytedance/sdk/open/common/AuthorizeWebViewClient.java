/*
 * Forwards the web view's page start, navigation, load error, certificate error and page finish
 * callbacks to the listener held on the wrapped authorization web view. The listener is read fresh
 * on each callback, so it can be set after the client is attached. When it is null, events are
 * ignored. The client also marks the web view as loaded once any page finishes.
 */
package com.bytedance.sdk.open.common;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.sdk.open.aweme.authorize.ui.BaseWebAuthorizeActivity;

public final class AuthorizeWebViewClient extends WebViewClient {
    /**
     * Source of both the listener and the loaded flag. The callback's own WebView argument is
     * passed on unchanged.
     */
    public final AuthorizeWebView webView;

    public AuthorizeWebViewClient(AuthorizeWebView authorizeWebView) {
        this.webView = authorizeWebView;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        AuthorizeWebView authorizeWebView = this.webView;
        BaseWebAuthorizeActivity.AuthorizeWebListener authorizeWebListener = authorizeWebView.authorizeListener;
        if (authorizeWebListener != null) {
            authorizeWebListener.onPageStarted(webView, str, bitmap);
        }
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        AuthorizeWebView authorizeWebView = this.webView;
        BaseWebAuthorizeActivity.AuthorizeWebListener authorizeWebListener = authorizeWebView.authorizeListener;
        if (authorizeWebListener == null) {
            // Both branches return true, which tells the platform not to load the URL itself.
            // Navigation then depends on what the listener does.
            return true;
        }
        authorizeWebListener.shouldOverrideUrlLoading(webView, str);
        return true;
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView webView, int i10, String str, String str2) {
        AuthorizeWebView authorizeWebView = this.webView;
        BaseWebAuthorizeActivity.AuthorizeWebListener authorizeWebListener = authorizeWebView.authorizeListener;
        if (authorizeWebListener != null) {
            authorizeWebListener.onReceivedError(webView, i10, str, str2);
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        AuthorizeWebView authorizeWebView = this.webView;
        BaseWebAuthorizeActivity.AuthorizeWebListener authorizeWebListener = authorizeWebView.authorizeListener;
        if (authorizeWebListener != null) {
            // The platform default is not called, so proceeding or cancelling through the handler
            // is left to the listener.
            authorizeWebListener.onReceivedSslError(webView, sslErrorHandler, sslError);
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String str) {
        AuthorizeWebView authorizeWebView = this.webView;
        // The flag only moves from false to true, and it is set before the listener runs so the
        // listener sees it as true.
        if (!authorizeWebView.pageLoaded) {
            authorizeWebView.pageLoaded = true;
        }
        BaseWebAuthorizeActivity.AuthorizeWebListener authorizeWebListener = authorizeWebView.authorizeListener;
        if (authorizeWebListener != null) {
            authorizeWebListener.onPageFinished(webView, str);
        }
    }
}
