/*
 * Wraps the platform web view so that each single-argument page load carries environment headers
 * taken from the shared SDK context. A listener field and a loaded flag stay public so a separate
 * web view client can read and set them.
 */
package com.bytedance.sdk.open.common;

import android.content.Context;
import android.webkit.WebView;

import com.bytedance.sdk.open.aweme.authorize.ui.BaseWebAuthorizeActivity;
import com.bytedance.sdk.open.aweme.init.DouYinSdkContext;

import java.util.HashMap;
import java.util.Map;

public class AuthorizeWebView extends WebView {
    /**
     * The client reads this field on every callback, and a null value means events are dropped.
     */
    public BaseWebAuthorizeActivity.AuthorizeWebListener authorizeListener;
    /**
     * The client sets this flag on the first finished page, and nothing here clears it.
     */
    public boolean pageLoaded;

    public interface WebViewListener {
    }

    public void setListener(WebViewListener listener) {
    }

    // Adds test-environment routing headers when BOE or PPE is enabled.
    private Map<String, String> getHeaders() {
        HashMap<String, String> map = new HashMap<>();
        // BOE is checked first, so when both modes are on, only BOE headers are sent. If BOE is on
        // but its product is null, control falls to the PPE check. When neither applies, the map
        // stays empty.
        if (DouYinSdkContext.inst().isBoe() && DouYinSdkContext.inst().getBoeProd() != null) {
            map.put("x-use_boe", "1");
            map.put("x-tt-env", DouYinSdkContext.inst().getBoeProd());
        } else if (DouYinSdkContext.inst().isPpe() && DouYinSdkContext.inst().getPpeProd() != null) {
            map.put("x-use_ppe", "1");
            map.put("x-tt-env", DouYinSdkContext.inst().getPpeProd());
        }
        return map;
    }

    public AuthorizeWebView(Context context) {
        super(context);
    }

    @Override // android.webkit.WebView
    public final void loadUrl(String str) {
        // Passing the headers through the two-argument overload attaches them to the load.
        loadUrl(str, getHeaders());
    }
}
