package app.core.prelaunch.screen.feature.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Holds the partner footer of the prelaunch layout: its root, which is also the view named footer. */
public final class PrelaunchFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout footer;

  private PrelaunchFooterBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout footer) {
    this.rootView = rootView;
    this.footer = footer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrelaunchFooterBinding bind(@NonNull View rootView) {
    FrameLayout footer = (FrameLayout) rootView;
    return new PrelaunchFooterBinding(footer, footer);
  }
}
