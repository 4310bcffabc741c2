/*
 * Immutable holder that pairs a LogoLoaderView with a FrameLayout container; both references are
 * non-null and fixed at construction.
 */
package app.loader;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lorretor.crossplatform.ui.LogoLoaderView;

public final class LoaderViewHolder {

  @NonNull
  public final LogoLoaderView loaderView;

  @NonNull
  public final FrameLayout container;

  public LoaderViewHolder(
      @NonNull LogoLoaderView loaderView,
      @NonNull FrameLayout container) {
    this.loaderView = loaderView;
    this.container = container;
  }

}
