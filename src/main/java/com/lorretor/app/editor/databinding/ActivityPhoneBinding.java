/*
 * Binds the phone number screen by looking up each child view under the given root once, in the
 * private constructor, so bind is the only way to create an instance and the fields do not change
 * afterwards.
 */
package com.lorretor.app.editor.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;
import com.lorretor.common.ui.component.PhoneNumberInputView;
import com.lorretor.common.ui.component.ProgressButton;

import cn.canva.editor.R;

/**
 * The view binding of layout/activity_phone (the phone sign-in's number screen), written by hand as the build makes no
 * bindings.
 */
public final class ActivityPhoneBinding {
    @NonNull public final View root;
    @NonNull public final LoginToolbarBinding included;
    @NonNull public final TextInputLayout phoneLayout;
    @NonNull public final PhoneNumberInputView phone;
    @NonNull public final TextView termsOfUse;
    @NonNull public final ProgressButton nextButton;

    private ActivityPhoneBinding(@NonNull View root) {
        this.root = root;
        // The included toolbar is wrapped in its own binding, built from the view with id
        // included, so its children are reached through that object rather than through fields
        // here.
        included = LoginToolbarBinding.bind(root.findViewById(R.id.included));
        phoneLayout = root.findViewById(R.id.phone_layout);
        phone = root.findViewById(R.id.phone);
        termsOfUse = root.findViewById(R.id.terms_of_use);
        nextButton = root.findViewById(R.id.next_button);
    }

    @NonNull
    public static ActivityPhoneBinding bind(@NonNull View root) {
        return new ActivityPhoneBinding(root);
    }
}
