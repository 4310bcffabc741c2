/*
 * Inflates eyedropper_fragment and keeps its root, the eyedropper view, and the cancel and done
 * buttons. The private constructor takes the views already found, so inflate does all the lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretor.eyedropper.feature.EyedropperView;
import com.lorretor.eyedropper.feature.R;

/**
 * The views of the eyedropper screen (eyedropper_fragment) that EyedropperFragment binds, written by hand as the
 * view-binding classes of the tree are.
 */
public final class EyedropperBinding {
  @NonNull public final FrameLayout root;
  @NonNull public final EyedropperView eyedropper;
  @NonNull public final Button cancel;
  @NonNull public final Button done;

  private EyedropperBinding(@NonNull FrameLayout root, @NonNull EyedropperView eyedropper, @NonNull Button cancel,
      @NonNull Button done) {
    this.root = root;
    this.eyedropper = eyedropper;
    this.cancel = cancel;
    this.done = done;
  }

  /**
   * Returns the same view as the public root field, for callers that use the getter.
   */
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static EyedropperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.eyedropper_fragment, parent, attachToParent);
    // The cast needs a FrameLayout, and with attachToParent true inflate returns parent, so parent
    // must then be a FrameLayout and the ids are searched under it.
    return new EyedropperBinding((FrameLayout) root, root.findViewById(R.id.eyedropper), root.findViewById(R.id.cancel),
        root.findViewById(R.id.done));
  }
}
