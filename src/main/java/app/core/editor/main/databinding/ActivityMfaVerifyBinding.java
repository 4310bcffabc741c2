/*
 * Gives typed access to the second-factor code screen's views under a root the caller has already
 * inflated. bind hands that root to the private constructor, which finds each view by id once and
 * keeps it in a public final field.
 */
package app.core.editor.main.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import cn.canva.editor.R;
import com.google.android.material.textfield.TextInputLayout;
import com.lorretor.app.editor.databinding.LoginToolbarBinding;
import com.lorretor.common.ui.component.PinInputView;

/**
 * The view binding of layout/activity_mfa_verify (the login's second-factor code screen), written by hand as the build makes no bindings.
 */
public final class ActivityMfaVerifyBinding {
    @NonNull public final View root;
    @NonNull public final LoginToolbarBinding included;
    @NonNull public final TextView label;
    @NonNull public final TextInputLayout verificationLayout;
    @NonNull public final PinInputView verificationCode;
    @NonNull public final Button resendButton;
    @NonNull public final View learnMore;
    @NonNull public final View progress;

    private ActivityMfaVerifyBinding(@NonNull View root) {
        this.root = root;
        // The toolbar is bound through its own binding class, starting from the view with id
        // included.
        included = LoginToolbarBinding.bind(root.findViewById(R.id.included));
        // findViewById is generic, so each field gets its type by inference; a view of another
        // class under that id throws ClassCastException on assignment.
        label = root.findViewById(R.id.label);
        verificationLayout = root.findViewById(R.id.verification_layout);
        verificationCode = root.findViewById(R.id.verification_code);
        resendButton = root.findViewById(R.id.resend_button);
        learnMore = root.findViewById(R.id.learn_more);
        progress = root.findViewById(R.id.progress);
    }

    @NonNull
    public static ActivityMfaVerifyBinding bind(@NonNull View root) {
        return new ActivityMfaVerifyBinding(root);
    }
}
