package com.lorretor.crossplatform.settings.feature.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lorretor.crossplatform.settings.feature.R;
import com.lorretor.crossplatform.ui.LogoLoaderView;

/**
 * The view binding of layout/activity_settingsx_v2 (the web settings screen), written by hand as the build makes no
 * bindings.
 */
public final class ActivitySettingsxV2Binding {
    @NonNull public final View root;
    @NonNull public final LogoLoaderView loadingView;
    @NonNull public final FrameLayout webviewContainer;

    private ActivitySettingsxV2Binding(@NonNull View root) {
        this.root = root;
        loadingView = root.findViewById(R.id.loading_view);
        webviewContainer = root.findViewById(R.id.webview_container);
    }

    @NonNull
    public static ActivitySettingsxV2Binding bind(@NonNull View root) {
        return new ActivitySettingsxV2Binding(root);
    }
}
