package com.lorretor.crossplatform.checkout.feature.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lorretor.crossplatform.checkout.feature.R;
import com.lorretor.crossplatform.ui.LogoLoaderView;

/**
 * The view binding of layout/activity_checkoutx (the web checkout screen), written by hand as the build makes no bindings.
 */
public final class LayoutCheckoutxActivityBinding {
    @NonNull public final View root;
    @NonNull public final LogoLoaderView loadingView;
    @NonNull public final FrameLayout webviewContainer;

    private LayoutCheckoutxActivityBinding(@NonNull View root) {
        this.root = root;
        loadingView = root.findViewById(R.id.loading_view);
        webviewContainer = root.findViewById(R.id.webview_container);
    }

    @NonNull
    public static LayoutCheckoutxActivityBinding bind(@NonNull View root) {
        return new LayoutCheckoutxActivityBinding(root);
    }
}
