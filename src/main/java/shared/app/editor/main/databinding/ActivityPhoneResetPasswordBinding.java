/*
 * Holds the password reset screen's views: each is looked up by id in the root it is given, and
 * the included toolbar gets its own binding, built from the view found under R.id.included.
 */
package shared.app.editor.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;
import com.lorretor.app.editor.databinding.LoginToolbarBinding;
import com.lorretor.common.ui.component.ProgressButton;
import com.lorretor.common.ui.component.TextInputView;

import cn.canva.editor.R;

/**
 * The view binding of layout/activity_phone_reset_password (the phone password reset's new password screen), written by
 * hand as the build makes no bindings.
 */
public final class ActivityPhoneResetPasswordBinding {
    @NonNull public final View root;
    @NonNull public final LoginToolbarBinding included;
    @NonNull public final TextInputLayout passwordLayout;
    @NonNull public final TextInputView password;
    @NonNull public final ProgressButton confirmButton;

    /**
     * All lookups run once here; the fields keep the views found, and no lookup is repeated later.
     */
    private ActivityPhoneResetPasswordBinding(@NonNull View root) {
        this.root = root;
        included = LoginToolbarBinding.bind(root.findViewById(R.id.included));
        passwordLayout = root.findViewById(R.id.password_layout);
        password = root.findViewById(R.id.password);
        confirmButton = root.findViewById(R.id.confirm_button);
    }

    /**
     * The only way to build one, since the constructor is private.
     */
    @NonNull
    public static ActivityPhoneResetPasswordBinding bind(@NonNull View root) {
        return new ActivityPhoneResetPasswordBinding(root);
    }
}
