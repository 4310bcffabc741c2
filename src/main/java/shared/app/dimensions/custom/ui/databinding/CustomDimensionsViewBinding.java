/*
 * Wraps the inflated custom size form layout: bind finds the form's toolbar, units spinner, two
 * size inputs and proportions switch by id once, the public fields keep them for the form's code,
 * and getRoot hands back the view that was bound.
 */
package shared.app.dimensions.custom.ui.databinding;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.lorretor.custom.dimensions.ui.R;
import com.lorretor.custom.dimensions.ui.TextDimensionInput;

/** The views of custom_dimensions_view that the custom size form binds. */
public final class CustomDimensionsViewBinding implements ViewBinding {
  /**
   * The view given to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Spinner dimensionsSpinner;

  @NonNull
  public final TextDimensionInput widthInput;

  @NonNull
  public final TextDimensionInput heightInput;

  @NonNull
  public final SwitchCompat proportionsSwitch;

  /**
   * Private, so instances come only from bind.
   */
  private CustomDimensionsViewBinding(@NonNull View rootView, @NonNull Toolbar toolbar, @NonNull Spinner dimensionsSpinner,
      @NonNull TextDimensionInput widthInput, @NonNull TextDimensionInput heightInput,
      @NonNull SwitchCompat proportionsSwitch) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.dimensionsSpinner = dimensionsSpinner;
    this.widthInput = widthInput;
    this.heightInput = heightInput;
    this.proportionsSwitch = proportionsSwitch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDimensionsViewBinding bind(@NonNull View rootView) {
    // bind expects all five ids in rootView's hierarchy; findViewById searches rootView and its
    // descendants, and its results are stored without a check.
    return new CustomDimensionsViewBinding(rootView, rootView.findViewById(R.id.toolbar),
        rootView.findViewById(R.id.dimensions_spinner), rootView.findViewById(R.id.width_input),
        rootView.findViewById(R.id.height_input), rootView.findViewById(R.id.proportions_switch));
  }
}
