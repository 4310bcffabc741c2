package com.lorretor.app.editor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;


/**
 * The view binding of layout/login_toolbar (the sign-in screens' toolbar, included as "included"), written by hand as
 * the build makes no bindings.
 */
public final class LoginToolbarBinding {
    @NonNull public final Toolbar toolbar;

    private LoginToolbarBinding(@NonNull View root) {
        // The layout's root is the toolbar; an <include> gives it the include's id in place of its own.
        toolbar = (Toolbar) root;
    }

    @NonNull
    public static LoginToolbarBinding bind(@NonNull View root) {
        return new LoginToolbarBinding(root);
    }
}
