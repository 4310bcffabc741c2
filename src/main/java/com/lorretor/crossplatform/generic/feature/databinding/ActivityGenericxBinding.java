package com.lorretor.crossplatform.generic.feature.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lorretor.crossplatform.generic.feature.R;
import com.lorretor.crossplatform.ui.LogoLoaderView;

/**
 * The view binding of layout/activity_genericx (the generic web screen, GenericXActivity), written by hand as the build makes no bindings.
 */
public final class ActivityGenericxBinding {
    @NonNull public final View root;
    @NonNull public final LogoLoaderView loadingView;
    @NonNull public final FrameLayout webviewContainer;

    private ActivityGenericxBinding(@NonNull View root) {
        this.root = root;
        loadingView = root.findViewById(R.id.loading_view);
        webviewContainer = root.findViewById(R.id.webview_container);
    }

    @NonNull
    public static ActivityGenericxBinding bind(@NonNull View root) {
        return new ActivityGenericxBinding(root);
    }
}
