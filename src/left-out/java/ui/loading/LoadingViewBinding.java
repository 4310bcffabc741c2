/*
 * Groups the root ConstraintLayout of a loading layout with its emoji, offline and logo loader
 * views, a placeholder view and a FrameLayout container. Callers then reach each view through a
 * final field. The constructor only stores the given references and does no lookup. The NonNull
 * annotations document that every reference is expected to be present, but nothing is checked at
 * run time.
 */
package ui.loading;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorretor.crossplatform.ui.LogoLoaderView;
import com.lorretor.crossplatform.ui.views.EmojiLoadingView;
import com.lorretor.crossplatform.ui.views.OfflineLoaderView;

public final class LoadingViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final EmojiLoadingView emojiLoader;

  @NonNull
  public final OfflineLoaderView offlineLoader;

  @NonNull
  public final LogoLoaderView logoLoader;

  @NonNull
  public final View placeholder;

  @NonNull
  public final FrameLayout container;

  public LoadingViewBinding(@NonNull ConstraintLayout root,
      @NonNull EmojiLoadingView emojiLoader,
      @NonNull OfflineLoaderView offlineLoader,
      @NonNull LogoLoaderView logoLoader, @NonNull View placeholder,
      @NonNull FrameLayout container) {
    this.root = root;
    this.emojiLoader = emojiLoader;
    this.offlineLoader = offlineLoader;
    this.logoLoader = logoLoader;
    this.placeholder = placeholder;
    this.container = container;
  }

}
