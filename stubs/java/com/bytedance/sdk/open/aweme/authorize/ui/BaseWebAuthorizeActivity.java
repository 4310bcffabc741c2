// Stand-in for the Douyin open SDK's web authorization page (the SDK is not served). It shows the
// authorization URL in the project's AuthorizeWebView, routes the WebView callbacks through the
// project's AuthorizeWebViewClient, and on an SSL error asks the user with the project's dialog
// listeners, which refuse the certificate and end the page with the stored error code (j(a)).
package com.bytedance.sdk.open.aweme.authorize.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import app.web.auth.WebAuthSslCancelListener;
import app.web.auth.WebAuthSslDismissListener;
import com.bytedance.sdk.open.common.AuthorizeWebView;
import com.bytedance.sdk.open.common.AuthorizeWebViewClient;

public class BaseWebAuthorizeActivity extends Activity {
  public static final String EXTRA_AUTH_URL = "auth_url";
  public static final String EXTRA_REDIRECT_URI = "redirect_uri";
  public static final String RESULT_ERROR_CODE = "error_code";
  public static final String RESULT_AUTH_CODE = "auth_code";
  public static final int ERROR_NETWORK = -15;
  public static final int ERROR_SSL = -16;

  /** Error code kept for the result. */
  public int a;
  /** Set once the result has been handed back. */
  public boolean j;
  public AuthorizeWebView webView;

  public interface AuthorizeWebListener {
    void onPageStarted(WebView view, String url, Bitmap favicon);
    void shouldOverrideUrlLoading(WebView view, String url);
    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
    void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);
    void onPageFinished(WebView view, String url);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    webView = new AuthorizeWebView(this);
    webView.setWebViewClient(new AuthorizeWebViewClient(webView));
    webView.authorizeListener = new AuthorizeWebListener() {
      public void onPageStarted(WebView view, String url, Bitmap favicon) {}
      public void shouldOverrideUrlLoading(WebView view, String url) {
        String redirect = getIntent().getStringExtra(EXTRA_REDIRECT_URI);
        if (redirect != null && url != null && url.startsWith(redirect)) {
          Intent data = new Intent().putExtra(RESULT_AUTH_CODE, Uri.parse(url).getQueryParameter("code"));
          setResult(RESULT_OK, data);
          j = true;
          finish();
        } else {
          view.loadUrl(url);
        }
      }
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        a = ERROR_NETWORK;
        j(a);
      }
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        a = ERROR_SSL;
        new AlertDialog.Builder(BaseWebAuthorizeActivity.this)
            .setMessage("SSL certificate error")
            .setNegativeButton(android.R.string.cancel, new WebAuthSslCancelListener(BaseWebAuthorizeActivity.this, handler))
            .setPositiveButton(android.R.string.ok, new WebAuthSslDismissListener(BaseWebAuthorizeActivity.this, handler))
            .setCancelable(false)
            .show();
      }
      public void onPageFinished(WebView view, String url) {}
    };
    setContentView(webView);
    String url = getIntent().getStringExtra(EXTRA_AUTH_URL);
    if (url != null) {
      webView.loadUrl(url);
    }
  }

  /** Ends the page with an error code, once. */
  public void j(int errorCode) {
    if (j) {
      return;
    }
    setResult(RESULT_CANCELED, new Intent().putExtra(RESULT_ERROR_CODE, errorCode));
    finish();
  }
}
