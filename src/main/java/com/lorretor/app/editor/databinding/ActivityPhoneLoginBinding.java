/*
 * Binds the phone sign-in password screen: bind wraps an inflated root, and the private
 * constructor resolves each child by id under it, storing the results in final fields so each
 * lookup happens once per bind call.
 */
package com.lorretor.app.editor.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;
import com.lorretor.common.ui.component.ProgressButton;
import com.lorretor.common.ui.component.TextInputView;

import cn.canva.editor.R;

/**
 * The view binding of layout/activity_phone_login (the phone sign-in's password screen), written by hand as the build
 * makes no bindings.
 */
public final class ActivityPhoneLoginBinding {
    @NonNull public final View root;
    @NonNull public final LoginToolbarBinding included;
    @NonNull public final TextView label;
    @NonNull public final TextInputLayout passwordLayout;
    @NonNull public final TextInputView password;
    @NonNull public final ProgressButton loginButton;
    /**
     * Held as a TextView here, while the email login binding holds forgot_password as a plain
     * View, so code shared between the two screens can only rely on View methods.
     */
    @NonNull public final TextView forgotPassword;

    private ActivityPhoneLoginBinding(@NonNull View root) {
        this.root = root;
        included = LoginToolbarBinding.bind(root.findViewById(R.id.included));
        label = root.findViewById(R.id.label);
        passwordLayout = root.findViewById(R.id.password_layout);
        password = root.findViewById(R.id.password);
        loginButton = root.findViewById(R.id.login_button);
        forgotPassword = root.findViewById(R.id.forgot_password);
    }

    @NonNull
    public static ActivityPhoneLoginBinding bind(@NonNull View root) {
        return new ActivityPhoneLoginBinding(root);
    }
}
