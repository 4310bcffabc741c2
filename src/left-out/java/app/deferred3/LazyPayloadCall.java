/*
 * Captures a kind, a string and a target. For kind 0, invoke passes both to BrazeUser.k; for any
 * other kind, it casts the target to a Bundle for BrazeNotificationPayload.Companion.c.
 */
package app.deferred3;

import android.os.Bundle;

import com.braze.BrazeUser;
import com.braze.models.push.BrazeNotificationPayload;

import kotlin.jvm.functions.Function0;

public final class LazyPayloadCall implements Function0 {
    public final int kind;
    public final java.lang.String value;
    public final java.lang.Object target;

    public LazyPayloadCall(int kind, java.lang.String value, java.lang.Object target) {
        this.kind = kind;
        this.value = value;
        this.target = target;
    }

    @Override
    public final java.lang.Object invoke() {
        int dispatch = this.kind;
        java.lang.String value = this.value;
        java.lang.Object target = this.target;
        switch (dispatch) {
            case 0:
                // There is no cast here, so target may be any object for kind 0.
                return BrazeUser.k(target, value);
            default:
                return BrazeNotificationPayload.Companion.c((Bundle) target, value);
        }
    }
}
