package com.lorretor.crossplatform.help.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lorretor.crossplatform.help.R;
import com.lorretor.crossplatform.ui.LogoLoaderView;

/**
 * The view binding of layout/activity_helpx_v2 (the web help screen, HelpXV2Activity), written by hand as the build makes no bindings.
 */
public final class ActivityHelpxV2Binding {
    @NonNull public final View root;
    @NonNull public final LogoLoaderView loadingView;
    @NonNull public final FrameLayout webviewContainer;

    private ActivityHelpxV2Binding(@NonNull View root) {
        this.root = root;
        loadingView = root.findViewById(R.id.loading_view);
        webviewContainer = root.findViewById(R.id.webview_container);
    }

    @NonNull
    public static ActivityHelpxV2Binding bind(@NonNull View root) {
        return new ActivityHelpxV2Binding(root);
    }
}
