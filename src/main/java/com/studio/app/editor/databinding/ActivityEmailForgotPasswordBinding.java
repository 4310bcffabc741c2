/*
 * Binds the password reset screen's views once from a given root view: each child is looked up by
 * id into a public field, and the included toolbar is wrapped in its own binding.
 */
package com.studio.app.editor.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import cn.canva.editor.R;
import com.google.android.material.textfield.TextInputLayout;
import com.lorretor.app.editor.databinding.LoginToolbarBinding;
import com.lorretor.common.ui.component.ProgressButton;
import com.lorretor.common.ui.component.TextInputView;

/**
 * The view binding of layout/activity_email_forgot_password (the email login's password reset screen), written by hand as the build makes no bindings.
 */
public final class ActivityEmailForgotPasswordBinding {
    @NonNull public final View root;
    @NonNull public final LoginToolbarBinding included;
    @NonNull public final TextInputLayout emailLayout;
    @NonNull public final TextInputView email;
    @NonNull public final ProgressButton sendButton;

    /**
     * Private, so instances come only through bind; each lookup runs once here, so the fields hold
     * the views present under root at that moment.
     */
    private ActivityEmailForgotPasswordBinding(@NonNull View root) {
        this.root = root;
        // The view found under the include's id goes to the toolbar binding's own bind rather than
        // being kept as a plain view.
        included = LoginToolbarBinding.bind(root.findViewById(R.id.included));
        emailLayout = root.findViewById(R.id.email_layout);
        email = root.findViewById(R.id.email);
        sendButton = root.findViewById(R.id.send_button);
    }

    /**
     * Call after the layout has been inflated into root, since every lookup happens during
     * construction.
     */
    @NonNull
    public static ActivityEmailForgotPasswordBinding bind(@NonNull View root) {
        return new ActivityEmailForgotPasswordBinding(root);
    }
}
