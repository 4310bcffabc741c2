/*
 * Chooses among five zero-argument calls using an index set at construction and returns the chosen
 * result from invoke.
 */
package app.dispatch;

import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

import kotlin.jvm.functions.Function0;

public final class StyleResponseCallDispatcher implements Function0 {
    public final int index;

    public StyleResponseCallDispatcher(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return ((BrazeNotificationStyleFactory.Companion) null).m();
            case 1:
                return com.braze.storage.r1_2.b();
            case 2:
                return com.braze.support.d.c();
            case 3:
                return BrazeInAppMessageManager.b0();
            // Indices 4 and up, and negatives, all take this branch, so new
            // StyleResponseCallDispatcher(7).invoke() calls com.braze.models.response.m.b().
            default:
                return com.braze.models.response.m.b();
        }
    }
}
