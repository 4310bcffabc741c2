/*
 * Inflates dialog_view and keeps its title, message, checkbox, banner views and two buttons, each
 * found by id once when the binding is built. inflate is the only entry point, because the
 * constructor is private. It also decides which view every lookup starts from.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorretor.common.ui.R;

/**
 * The view binding of layout/dialog_view (DialogView's content), written by hand as the build makes no bindings.
 */
public final class DialogViewBinding {
    @NonNull public final View root;
    @NonNull public final TextView title;
    @NonNull public final TextView message;
    @NonNull public final CheckBox checkbox;
    @NonNull public final View banner;
    @NonNull public final TextView bannerTitle;
    @NonNull public final TextView bannerMessage;
    @NonNull public final ImageView bannerIcon;
    @NonNull public final Button primaryButton;
    @NonNull public final Button secondaryButton;

    private DialogViewBinding(@NonNull View root) {
        this.root = root;
        title = root.findViewById(R.id.title);
        message = root.findViewById(R.id.message);
        checkbox = root.findViewById(R.id.checkbox);
        banner = root.findViewById(R.id.banner);
        bannerTitle = root.findViewById(R.id.banner_title);
        bannerMessage = root.findViewById(R.id.banner_message);
        bannerIcon = root.findViewById(R.id.banner_icon);
        primaryButton = root.findViewById(R.id.primary_button);
        secondaryButton = root.findViewById(R.id.secondary_button);
    }

    /** With attachToParent the layout is added to parent, and the binding reads it there. */
    @NonNull
    public static DialogViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_view, parent, attachToParent);
        // With attachToParent true, LayoutInflater.inflate returns parent itself, so root holds
        // parent and each lookup searches parent's whole tree. With false it returns the new
        // layout's own root, which is not yet added anywhere.
        return new DialogViewBinding(attachToParent ? parent : view);
    }
}
