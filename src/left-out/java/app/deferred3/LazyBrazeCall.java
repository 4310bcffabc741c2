/*
 * Holds a kind, a string and an untyped target. On invoke it passes the string and the target to
 * one of two static calls chosen by kind.
 */
package app.deferred3;

import android.os.Bundle;

import com.braze.Braze;
import com.braze.models.push.BrazeNotificationPayload;

import kotlin.jvm.functions.Function0;

public final class LazyBrazeCall implements Function0 {
    public final int kind;
    public final java.lang.String value;
    public final java.lang.Object target;

    public LazyBrazeCall(int kind, java.lang.String value, java.lang.Object target) {
        this.kind = kind;
        this.value = value;
        this.target = target;
    }

    @Override
    public final java.lang.Object invoke() {
        int dispatch = this.kind;
        java.lang.String value = this.value;
        java.lang.Object target = this.target;
        // Only kind 0 takes the first branch; every other kind treats target as a Bundle.
        switch (dispatch) {
            case 0:
                {
                    // The cast happens at invoke, not at construction, so a non-String target with
                    // kind 0 throws ClassCastException only when the function runs.
                    java.lang.String str = (java.lang.String) target;
                    return Braze.H(value, str);
                }
            default:
                return BrazeNotificationPayload.Companion.d((Bundle) target, value);
        }
    }
}
