package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorretor.app.editor.R;

/**
 * View binding of the permissions screen's layout: the top banner that explains a request, with its title and
 * message.
 */
public final class PermissionsBinding {
  @NonNull
  public final View root;

  @NonNull
  public final View topBanner;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView message;

  private PermissionsBinding(@NonNull View root, @NonNull View topBanner, @NonNull TextView title,
      @NonNull TextView message) {
    this.root = root;
    this.topBanner = topBanner;
    this.title = title;
    this.message = message;
  }

  @NonNull
  public static PermissionsBinding bind(@NonNull View root) {
    return new PermissionsBinding(root, root.findViewById(R.id.top_banner), root.findViewById(R.id.title),
        root.findViewById(R.id.message));
  }
}
