/*
 * Gives typed access to the views of one full-screen design page layout: bind takes the inflated
 * root, finds its image view, and keeps both, and getRoot returns that root.
 */
package app.main.designviewer.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorretor.designviewer.ui.R;

/** Holds the views of one full-screen design page: its image. */
public final class DesignViewerFullscreenPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  private DesignViewerFullscreenPageBinding(@NonNull FrameLayout rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DesignViewerFullscreenPageBinding bind(@NonNull View rootView) {
    // The root is cast to FrameLayout, so the layout's root must be one; the image is looked up
    // under R.id.image inside that root.
    return new DesignViewerFullscreenPageBinding((FrameLayout) rootView, rootView.findViewById(R.id.image));
  }
}
