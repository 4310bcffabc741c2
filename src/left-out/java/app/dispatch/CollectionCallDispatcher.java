/*
 * Selects one of fifteen zero-argument calls by a fixed index and returns its result through
 * Function0.invoke. Most branches forward to a static call, while branch 11 builds its result
 * locally. A second constructor always selects that branch.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.BrazeBootReceiver;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.models.inappmessage.InAppMessageBase;
import com.braze.push.BrazeNotificationUtils;
import com.braze.storage.BannersDataStoreProvider$Companion;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageViewLifecycleListener;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.functions.Function0;

public final class CollectionCallDispatcher implements Function0 {
    public final int index;

    public CollectionCallDispatcher(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return BrazeNotificationUtils.d0();
            case 1:
                return BannersDataStoreProvider$Companion.e();
            case 2:
                return com.braze.storage.y1_2.c();
            case 3:
                return Braze.M0();
            case 4:
                return BrazeBootReceiver.d();
            case 5:
                return com.braze.communication.g.b();
            case 6:
                return com.braze.triggers.config.b.c();
            case 7:
                return com.braze.events.a.m();
            case 8:
                return BrazeGeofenceManager.i();
            case 9:
                return com.braze.managers.k0.d();
            case 10:
                return com.braze.managers.w.d();
            // A list created with capacity 0 and never filled is always empty, so it is replaced
            // by null, the toArray path is skipped and tv.s_2.a is returned.
            case 11:
                // An empty list falls back to the shared empty array
                ArrayList arrayList = new ArrayList(0);
                if (((Collection) arrayList).isEmpty()) {
                    arrayList = null;
                }
                Object obj = arrayList;
                if (obj != null) {
                    // Passing a zero-length rv.e_2 array lets the collection allocate a correctly
                    // sized array of that element type, so the cast on return holds.
                    obj = ((Collection) obj).toArray(new rv.e_2[0]);
                    if (obj != null) {
                        return (rv.e_2[]) obj;
                    }
                }
                return tv.s_2.a;
            case 12:
                return InAppMessageBase.k();
            case 13:
                return DefaultInAppMessageViewWrapper.j();
            default:
                return DefaultInAppMessageViewLifecycleListener.e();
        }
    }

    /**
     * The owner argument is neither stored nor read; this constructor only fixes index to 11, so
     * invoke always takes the list-to-array branch.
     */
    public CollectionCallDispatcher(tv.u_2 owner) {
        this.index = 11;
    }
}
