/*
 * Looks up the verify-code screen's views under an already inflated root once and keeps them in
 * final fields, binding the included toolbar through LoginToolbarBinding.
 */
package com.lorretor.app.editor.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;
import com.lorretor.common.ui.component.PinInputView;

import cn.canva.editor.R;

/**
 * The view binding of layout/activity_phone_verify (the sign-in's code screen), written by hand as the build makes no
 * bindings.
 */
public final class ActivityPhoneVerifyBinding {
    @NonNull public final View root;
    @NonNull public final LoginToolbarBinding included;
    @NonNull public final TextView label;
    @NonNull public final TextInputLayout phoneLayout;
    @NonNull public final PinInputView verificationCode;
    @NonNull public final Button resendButton;
    @NonNull public final View progress;

    private ActivityPhoneVerifyBinding(@NonNull View root) {
        this.root = root;
        // The include is found by the include's own id, and LoginToolbarBinding casts it to a
        // Toolbar.
        included = LoginToolbarBinding.bind(root.findViewById(R.id.included));
        label = root.findViewById(R.id.label);
        phoneLayout = root.findViewById(R.id.phone_layout);
        verificationCode = root.findViewById(R.id.verification_code);
        resendButton = root.findViewById(R.id.resend_button);
        progress = root.findViewById(R.id.progress);
    }

    /**
     * Does no inflating, so the root must already hold this layout; each call repeats every
     * lookup.
     */
    @NonNull
    public static ActivityPhoneVerifyBinding bind(@NonNull View root) {
        return new ActivityPhoneVerifyBinding(root);
    }
}
