package com.lorretor.crossplatform.remote.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lorretor.crossplatform.remote.R;
import com.lorretor.crossplatform.ui.LogoLoaderView;

/**
 * The view binding of layout/activity_remotex (the remote-control web screen, RemoteXActivity), written by hand as the build makes no bindings.
 */
public final class ActivityRemotexBinding {
    @NonNull public final View root;
    @NonNull public final LogoLoaderView loadingView;
    @NonNull public final FrameLayout webviewContainer;

    private ActivityRemotexBinding(@NonNull View root) {
        this.root = root;
        loadingView = root.findViewById(R.id.loading_view);
        webviewContainer = root.findViewById(R.id.webview_container);
    }

    @NonNull
    public static ActivityRemotexBinding bind(@NonNull View root) {
        return new ActivityRemotexBinding(root);
    }
}
