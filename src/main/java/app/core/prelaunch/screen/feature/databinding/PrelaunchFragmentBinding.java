/*
 * Gives typed access to the prelaunch layout's views. bind finds each view by id under the
 * inflated root and passes them to the private constructor, which only stores them; getRoot
 * returns that root.
 */
package app.core.prelaunch.screen.feature.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorretor.prelaunch.screen.feature.R;

/** Holds the views of the prelaunch layout: logo, title, subtitle, proceed button and the partner footer. */
public final class PrelaunchFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrelaunchFooterBinding footer;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final Button proceedButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * All lookups happen in bind, so the constructor has no view logic and keeps whatever it is
   * given.
   */
  private PrelaunchFragmentBinding(@NonNull LinearLayout rootView, @NonNull PrelaunchFooterBinding footer,
      @NonNull ImageView logo, @NonNull Button proceedButton, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.footer = footer;
    this.logo = logo;
    this.proceedButton = proceedButton;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Every view is required; a layout without one of these ids throws a NullPointerException here. */
  @NonNull
  public static PrelaunchFragmentBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout and the view with id footer a FrameLayout, since both are
    // cast. That footer view becomes both the footer binding's root and its footer field.
    return new PrelaunchFragmentBinding((LinearLayout) rootView,
        PrelaunchFooterBinding.bind(rootView.findViewById(R.id.footer)),
        rootView.findViewById(R.id.logo), rootView.findViewById(R.id.proceed_button),
        rootView.findViewById(R.id.subtitle), rootView.findViewById(R.id.title));
  }
}
