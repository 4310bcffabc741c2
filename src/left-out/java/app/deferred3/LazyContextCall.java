/*
 * Defers one of two two-argument static calls. Kind 0 treats target and extra as a Braze instance
 * and a Context; any other kind treats them as a File and a String.
 */
package app.deferred3;

import android.content.Context;

import com.braze.Braze;
import com.braze.support.WebContentUtils;

import java.io.File;

import kotlin.jvm.functions.Function0;

public final class LazyContextCall implements Function0 {
    public final int kind;
    public final java.lang.Object target;
    public final java.lang.Object extra;

    public LazyContextCall(int kind, java.lang.Object target, java.lang.Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final java.lang.Object invoke() {
        int dispatch = this.kind;
        java.lang.Object target = this.target;
        java.lang.Object extra = this.extra;
        // The fields are untyped, so a mismatch between kind and the stored objects shows up only
        // as a ClassCastException when invoke runs.
        switch (dispatch) {
            case 0:
                return Braze.I((Braze) target, (Context) extra);
            default:
                return WebContentUtils.j((File) target, (java.lang.String) extra);
        }
    }
}
