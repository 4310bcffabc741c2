/*
 * Binds the phone sign-up password screen, resolving the toolbar include, the password field with
 * its layout and the sign-up button under the given root when bind is called. Unlike the phone
 * login binding, it has no label or forgot-password view.
 */
package com.lorretor.app.editor.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;
import com.lorretor.common.ui.component.ProgressButton;
import com.lorretor.common.ui.component.TextInputView;

import cn.canva.editor.R;

/**
 * The view binding of layout/activity_phone_signup (the phone sign-up's password screen), written by hand as the build
 * makes no bindings.
 */
public final class ActivityPhoneSignupBinding {
    @NonNull public final View root;
    @NonNull public final LoginToolbarBinding included;
    @NonNull public final TextInputLayout passwordLayout;
    @NonNull public final TextInputView password;
    @NonNull public final ProgressButton signupButton;

    private ActivityPhoneSignupBinding(@NonNull View root) {
        // root is stored first and each lookup is scoped to it, so views are found only within
        // this root's tree.
        this.root = root;
        included = LoginToolbarBinding.bind(root.findViewById(R.id.included));
        passwordLayout = root.findViewById(R.id.password_layout);
        password = root.findViewById(R.id.password);
        signupButton = root.findViewById(R.id.signup_button);
    }

    @NonNull
    public static ActivityPhoneSignupBinding bind(@NonNull View root) {
        return new ActivityPhoneSignupBinding(root);
    }
}
