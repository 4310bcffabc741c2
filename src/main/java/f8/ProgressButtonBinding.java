/*
 * Wraps a progress button's root view and finds its text, sub text, progress and tick children by
 * id once, when bind is called; callers then use the public fields and getRoot instead of
 * searching again.
 */
package f8;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorretor.common.ui.R;

/** Holds the views of the progress button: its text and sub text, the progress spinner and the done tick. */
public final class ProgressButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView subText;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView tick;

  /**
   * rootView must already hold views with the ids text, sub_text, progress and tick, because each
   * lookup searches rootView and its descendants.
   */
  private ProgressButtonBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.text = rootView.findViewById(R.id.text);
    this.subText = rootView.findViewById(R.id.sub_text);
    this.progress = rootView.findViewById(R.id.progress);
    this.tick = rootView.findViewById(R.id.tick);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressButtonBinding bind(@NonNull View rootView) {
    return new ProgressButtonBinding(rootView);
  }
}
