/*
 * Inflates the team management layout and gives typed access to its views. inflate builds the view
 * tree and casts its root to LinearLayout, then the private constructor finds each view by id
 * under that root once. There is no bind from an existing view, so each instance owns a freshly
 * inflated tree.
 */
package app.core.team.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.lorretor.common.ui.component.ProgressButton;
import com.lorretor.team.feature.R;

/** Holds the views of the team management screen: its bar, the members list, the empty view and the invite button. */
public final class ActivityTeamManagementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView title;

  @NonNull
  public final View appbarShadow;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final View emptyViewContainer;

  @NonNull
  public final ProgressButton inviteMembersButton;

  private ActivityTeamManagementBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // A view whose class differs from its field's type throws ClassCastException on assignment.
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.title = rootView.findViewById(R.id.title);
    this.appbarShadow = rootView.findViewById(R.id.appbar_shadow);
    this.swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
    this.recycler = rootView.findViewById(R.id.recycler);
    this.emptyViewContainer = rootView.findViewById(R.id.empty_view_container);
    this.inviteMembersButton = rootView.findViewById(R.id.invite_members_button);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeamManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, nothing is attached and the root gets no layout
    // params from a parent. The caller places getRoot itself, for example with setContentView.
    return new ActivityTeamManagementBinding(
        (LinearLayout) inflater.inflate(R.layout.activity_team_management, null, false));
  }
}
