/*
 * Maps an index chosen at construction to one of eleven static or companion calls and returns that
 * call's result from invoke. This lets one class serve as many Function0 callbacks.
 */
package app.dispatch;

import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.NotificationTrampolineActivity;
import com.braze.storage.ServerConfigDataStoreProvider$Companion;
import com.braze.ui.BrazeWebViewClient;

import kotlin.jvm.functions.Function0;

public final class CompanionCallDispatcher implements Function0 {
    /**
     * Read on every invoke but never changed; the switch dispatches on it directly.
     */
    public final int index;

    public CompanionCallDispatcher(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return ((BrazeNotificationStyleFactory.Companion) null).c();
            case 1:
                return NotificationTrampolineActivity.f();
            case 2:
                return ServerConfigDataStoreProvider$Companion.e();
            case 3:
                return com.braze.storage.q2_2.b();
            case 4:
                return com.braze.support.c.a();
            case 5:
                return com.braze.triggers.actions.f.e();
            case 6:
                return com.braze.triggers.managers.h.b();
            case 7:
                return BrazeWebViewClient.c();
            case 8:
                return com.braze.managers.h0.a();
            case 9:
                return com.braze.managers.r.h();
            // Indices 10 and above, and any negative index, reach this branch.
            default:
                return com.braze.models.response.m.h();
        }
    }
}
