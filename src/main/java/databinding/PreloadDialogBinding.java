/*
 * Inflates preload_dialog and keeps its title, message, and agree and cancel buttons, found by id
 * on the new view. It always inflates detached and then adds the view itself, so root is always
 * the dialog's own view, never parent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretor.common.ui.R;

/**
 * View binding of the consent dialog layout (preload_dialog): its title, message and the agree and cancel buttons.
 */
public final class PreloadDialogBinding {
  @NonNull
  public final View root;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button agreeButton;

  @NonNull
  public final Button cancelButton;

  private PreloadDialogBinding(@NonNull View root, @NonNull TextView title, @NonNull TextView message,
      @NonNull Button agreeButton, @NonNull Button cancelButton) {
    this.root = root;
    this.title = title;
    this.message = message;
    this.agreeButton = agreeButton;
    this.cancelButton = cancelButton;
  }

  @NonNull
  public static PreloadDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With false, the inflater still uses a given parent to build the new root's layout params,
    // but does not add the view to it.
    View view = inflater.inflate(R.layout.preload_dialog, parent, false);
    // Since addView is called on parent, parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(view);
    }
    return new PreloadDialogBinding(view, view.findViewById(R.id.title), view.findViewById(R.id.message),
        view.findViewById(R.id.agree_button), view.findViewById(R.id.cancel_button));
  }
}
