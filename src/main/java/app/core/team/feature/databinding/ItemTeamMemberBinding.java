/*
 * Gives typed access to one member row's views. bind casts the given row to LinearLayout, and the
 * private constructor finds the email, role and the two buttons by id under it. MemberItem calls
 * bind once per inflated row and fills these fields each time the row is bound.
 */
package app.core.team.feature.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorretor.team.feature.R;

/** Holds the views of one team member's row: email, role and the role and remove buttons. */
public final class ItemTeamMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView role;

  @NonNull
  public final Button changeRole;

  @NonNull
  public final Button remove;

  private ItemTeamMemberBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.email = rootView.findViewById(R.id.email);
    this.role = rootView.findViewById(R.id.role);
    this.changeRole = rootView.findViewById(R.id.change_role);
    this.remove = rootView.findViewById(R.id.remove);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeamMemberBinding bind(@NonNull View rootView) {
    // A row whose root is not a LinearLayout throws ClassCastException here.
    return new ItemTeamMemberBinding((LinearLayout) rootView);
  }
}
