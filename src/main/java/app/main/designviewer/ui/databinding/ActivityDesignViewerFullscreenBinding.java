/*
 * Wraps an already inflated full-screen design viewer layout. bind casts the given root to a
 * LinearLayout and looks up the close button and the view pager by id. The binding keeps all three
 * views so the screen's code can reach them without further lookups.
 */
package app.main.designviewer.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.lorretor.designviewer.ui.R;

/** Holds the views of the full-screen design viewer: the close button and the page pager. */
public final class ActivityDesignViewerFullscreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button close;

  @NonNull
  public final ViewPager viewPager;

  private ActivityDesignViewerFullscreenBinding(@NonNull LinearLayout rootView, @NonNull Button close,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.close = close;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDesignViewerFullscreenBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout fails the cast with a ClassCastException. A missing id
    // makes findViewById return null for that view.
    return new ActivityDesignViewerFullscreenBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.close), rootView.findViewById(R.id.view_pager));
  }
}
