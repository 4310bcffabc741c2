/*
 * Pairs a logo loader view with the FrameLayout container passed in. Both fields are final and
 * marked non-null, so neither can be reassigned after construction.
 */
package app.logo;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lorretor.crossplatform.ui.LogoLoaderView;

/** Groups the loader and its container. */
public final class LogoLoaderHolder {
  @NonNull public final LogoLoaderView loaderView;
  @NonNull public final FrameLayout container;

  public LogoLoaderHolder(@NonNull LogoLoaderView loaderView, @NonNull FrameLayout container) {
    this.loaderView = loaderView;
    this.container = container;
  }
}
