/*
 * Keeps the email screen's views, each looked up by id once under an already inflated root, so
 * callers read fields instead of searching again. The constructor is private, so bind is the only
 * way in; nothing here inflates the layout, so the caller must pass a root that contains these
 * ids.
 */
package core.shared.editor.app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import cn.canva.editor.R;
import com.google.android.material.textfield.TextInputLayout;
import com.lorretor.app.editor.databinding.LoginToolbarBinding;
import com.lorretor.common.ui.component.ProgressButton;
import com.lorretor.common.ui.component.TextInputView;

/**
 * The view binding of layout/activity_email (the email sign-in's email screen), written by hand as the build makes no bindings.
 */
public final class ActivityEmailBinding {
    @NonNull public final View root;
    @NonNull public final LoginToolbarBinding included;
    @NonNull public final View warning;
    @NonNull public final TextInputLayout emailLayout;
    @NonNull public final TextInputView email;
    @NonNull public final TextView termsOfUse;
    @NonNull public final ProgressButton nextButton;

    private ActivityEmailBinding(@NonNull View root) {
        this.root = root;
        // The included toolbar gets its own binding, so its child views are reached through
        // included rather than searched for here.
        included = LoginToolbarBinding.bind(root.findViewById(R.id.included));
        warning = root.findViewById(R.id.warning);
        emailLayout = root.findViewById(R.id.email_layout);
        email = root.findViewById(R.id.email);
        termsOfUse = root.findViewById(R.id.terms_of_use);
        nextButton = root.findViewById(R.id.next_button);
    }

    @NonNull
    public static ActivityEmailBinding bind(@NonNull View root) {
        return new ActivityEmailBinding(root);
    }
}
