/*
 * Provides Function0 callbacks keyed by a fixed index. Seven branches forward to existing static
 * calls, and branch 6 builds its result from a freshly created dv.m2_2 on every call.
 */
package app.dispatch;

import com.braze.BrazeUser;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.NotificationTrampolineActivity;

import dv.y0_2;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

public final class ContextCallDispatcher implements Function0 {
    public final int index;

    public ContextCallDispatcher(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return ((BrazeNotificationStyleFactory.Companion) null).g();
            case 1:
                return NotificationTrampolineActivity.e();
            case 2:
                return com.braze.storage.q2_2.d();
            case 3:
                return BrazeUser.a();
            case 4:
                return com.braze.managers.h0.b();
            case 5:
                return com.braze.managers.r.i();
            // Each invoke creates a new dv.m2_2, combines it with iv.r_2.a.e1() through
            // CoroutineContext.Element.a_2.c and hands the combination to dv.j0_2.a, so two calls
            // never share the same dv.m2_2 instance.
            case 6:
                {
                    dv.m2_2 job = new dv.m2_2();
                    // Read only so the holder class is initialised
                    lv.c_2 dispatcher = y0_2.a;
                    return dv.j0_2.a(CoroutineContext.Element.a_2.c(job, iv.r_2.a.e1()));
                }
            default:
                return com.braze.models.response.m.f();
        }
    }
}
