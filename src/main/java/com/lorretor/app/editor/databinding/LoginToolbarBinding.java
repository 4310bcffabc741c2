package com.lorretor.app.editor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import cn.canva.editor.R;

/**
 * The view binding of layout/login_toolbar (the sign-in screens' toolbar, included as "included"), written by hand as
 * the build makes no bindings.
 */
public final class LoginToolbarBinding {
    @NonNull public final Toolbar toolbar;

    private LoginToolbarBinding(@NonNull View root) {
        toolbar = root.findViewById(R.id.toolbar);
    }

    @NonNull
    public static LoginToolbarBinding bind(@NonNull View root) {
        return new LoginToolbarBinding(root);
    }
}
