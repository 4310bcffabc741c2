package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lorretor.crossplatform.canvacast.feature.R;
import com.lorretor.crossplatform.ui.LogoLoaderView;

/**
 * The view binding of layout/activity_canva_cast_onboarding (the cast onboarding web screen, CanvaCastOnboardingActivity), written by hand as the build makes no bindings.
 */
public final class ActivityCanvaCastOnboardingBinding {
    @NonNull public final View root;
    @NonNull public final LogoLoaderView loadingView;
    @NonNull public final FrameLayout webviewContainer;

    private ActivityCanvaCastOnboardingBinding(@NonNull View root) {
        this.root = root;
        loadingView = root.findViewById(R.id.loading_view);
        webviewContainer = root.findViewById(R.id.webview_container);
    }

    @NonNull
    public static ActivityCanvaCastOnboardingBinding bind(@NonNull View root) {
        return new ActivityCanvaCastOnboardingBinding(root);
    }
}
