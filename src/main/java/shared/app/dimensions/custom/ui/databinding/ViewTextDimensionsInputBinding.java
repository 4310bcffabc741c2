/*
 * Wraps one inflated dimension input: bind finds its number field and units label by id in the
 * given root, and getRoot returns that root.
 */
package shared.app.dimensions.custom.ui.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorretor.custom.dimensions.ui.R;

/** The views of view_text_dimensions_input: the number field and the units after it. */
public final class ViewTextDimensionsInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText dimensionInput;

  @NonNull
  public final TextView dimensionHint;

  /**
   * Private, so bind is the only way to build one.
   */
  private ViewTextDimensionsInputBinding(@NonNull View rootView, @NonNull EditText dimensionInput,
      @NonNull TextView dimensionHint) {
    this.rootView = rootView;
    this.dimensionInput = dimensionInput;
    this.dimensionHint = dimensionHint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTextDimensionsInputBinding bind(@NonNull View rootView) {
    // Both ids are expected under rootView; the findViewById results are stored without a check.
    return new ViewTextDimensionsInputBinding(rootView, rootView.findViewById(R.id.dimension_input),
        rootView.findViewById(R.id.dimension_hint));
  }
}
