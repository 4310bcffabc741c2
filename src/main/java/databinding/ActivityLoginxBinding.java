package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lorretor.crossplatform.auth.feature.R;

/**
 * The view binding of layout/activity_loginx (the web login screen), written by hand as the build makes no bindings.
 */
public final class ActivityLoginxBinding {
    @NonNull public final View root;
    @NonNull public final View loadingViewSplash;
    @NonNull public final FrameLayout webviewContainer;

    private ActivityLoginxBinding(@NonNull View root) {
        this.root = root;
        loadingViewSplash = root.findViewById(R.id.loading_view_splash);
        webviewContainer = root.findViewById(R.id.webview_container);
    }

    @NonNull
    public static ActivityLoginxBinding bind(@NonNull View root) {
        return new ActivityLoginxBinding(root);
    }
}
