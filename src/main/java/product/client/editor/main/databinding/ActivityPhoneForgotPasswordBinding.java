/*
 * Holds the views of the phone forgot-password screen, found by id in an already inflated root
 * view. bind is the only way to create one, and it looks up each view once, in the constructor.
 */
package product.client.editor.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;
import com.lorretor.app.editor.databinding.LoginToolbarBinding;
import com.lorretor.common.ui.component.PhoneNumberInputView;
import com.lorretor.common.ui.component.ProgressButton;

import cn.canva.editor.R;

/**
 * The view binding of layout/activity_phone_forgot_password (the phone password reset's number screen), written by hand
 * as the build makes no bindings.
 */
public final class ActivityPhoneForgotPasswordBinding {
    @NonNull public final View root;
    @NonNull public final LoginToolbarBinding included;
    @NonNull public final TextInputLayout phoneLayout;
    @NonNull public final PhoneNumberInputView phone;
    @NonNull public final ProgressButton nextButton;

    private ActivityPhoneForgotPasswordBinding(@NonNull View root) {
        this.root = root;
        // findViewById returns null for an id that is not in the layout. The @NonNull fields
        // therefore hold only when the layout contains every one of these ids.
        included = LoginToolbarBinding.bind(root.findViewById(R.id.included));
        phoneLayout = root.findViewById(R.id.phone_layout);
        phone = root.findViewById(R.id.phone);
        nextButton = root.findViewById(R.id.next_button);
    }

    @NonNull
    public static ActivityPhoneForgotPasswordBinding bind(@NonNull View root) {
        return new ActivityPhoneForgotPasswordBinding(root);
    }
}
