/*
 * Holds the password screen's views, each found by id under the root view that bind is given. The
 * toolbar include is wrapped in its own LoginToolbarBinding.
 */
package app.shared.editor.main.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;
import com.lorretor.app.editor.databinding.LoginToolbarBinding;
import com.lorretor.common.ui.component.ProgressButton;
import com.lorretor.common.ui.component.TextInputView;

import cn.canva.editor.R;

/**
 * The view binding of layout/activity_email_signup (the email sign-up's password screen), written by hand as the build
 * makes no bindings.
 */
public final class ActivityEmailSignupBinding {
    @NonNull public final View root;
    @NonNull public final LoginToolbarBinding included;
    @NonNull public final TextInputLayout passwordLayout;
    @NonNull public final TextInputView password;
    @NonNull public final TextView strengthHint;
    @NonNull public final ProgressButton signupButton;

    /**
     * Private, so bind is the only way to make a binding. Every lookup runs here, once per
     * binding, and the final fields keep those views afterwards.
     */
    private ActivityEmailSignupBinding(@NonNull View root) {
        this.root = root;
        // The include's view is not kept as a field itself; it is handed to
        // LoginToolbarBinding.bind instead.
        included = LoginToolbarBinding.bind(root.findViewById(R.id.included));
        passwordLayout = root.findViewById(R.id.password_layout);
        password = root.findViewById(R.id.password);
        strengthHint = root.findViewById(R.id.strength_hint);
        signupButton = root.findViewById(R.id.signup_button);
    }

    /**
     * Inflates nothing: root must already be the inflated layout, holding every id looked up in
     * the constructor.
     */
    @NonNull
    public static ActivityEmailSignupBinding bind(@NonNull View root) {
        return new ActivityEmailSignupBinding(root);
    }
}
