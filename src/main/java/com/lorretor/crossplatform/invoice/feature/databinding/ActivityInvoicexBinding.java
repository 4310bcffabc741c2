package com.lorretor.crossplatform.invoice.feature.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lorretor.crossplatform.invoice.feature.R;

/**
 * The view binding of layout/activity_invoicex (the web invoice screen), written by hand as the build makes no bindings.
 */
public final class ActivityInvoicexBinding {
    @NonNull public final View root;
    @NonNull public final View loadingView;
    @NonNull public final FrameLayout webviewContainer;

    private ActivityInvoicexBinding(@NonNull View root) {
        this.root = root;
        loadingView = root.findViewById(R.id.loading_view);
        webviewContainer = root.findViewById(R.id.webview_container);
    }

    @NonNull
    public static ActivityInvoicexBinding bind(@NonNull View root) {
        return new ActivityInvoicexBinding(root);
    }
}
