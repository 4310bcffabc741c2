/*
 * Pairs a LogoLoaderView with its FrameLayout container in one holder of final, non-null
 * references set once by the constructor.
 */
package app.ui.loaders;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lorretor.crossplatform.ui.LogoLoaderView;

public final class LogoLoaderViews {

    @NonNull
    public final LogoLoaderView logoLoader;
    @NonNull
    public final FrameLayout  container;

    public LogoLoaderViews(@NonNull LogoLoaderView logoLoader, @NonNull FrameLayout container) {
        this.logoLoader = logoLoader;
        this.container = container;
    }
}
