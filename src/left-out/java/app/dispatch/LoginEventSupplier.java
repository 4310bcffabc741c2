/*
 * Chooses among sixteen deferred results using an int fixed at construction and returns the chosen
 * one through the Kotlin Function0 interface. Most branches are static calls into the Braze SDK.
 * Two stand apart: id 7 builds a logging tree, and the default returns a page enum constant
 * without calling anything.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.models.inappmessage.InAppMessageBase;
import com.braze.push.BrazeNotificationUtils;
import com.braze.storage.ContentCardsDataStoreProvider$Companion;
import com.braze.support.PermissionUtils;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper$createAnimationListener$1;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageViewLifecycleListener;

import location.PageLocation;
import app.logging.TagLogTree;

import kotlin.jvm.functions.Function0;

public final class LoginEventSupplier implements Function0 {
    /**
     * Ids 0 to 14 each have a case; 15 and every other value take the default and yield
     * PageLocation.LOGIN.
     */
    public final int $id;

    public LoginEventSupplier(int i) {
        this.$id = i;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                return BrazeNotificationUtils.e0();
            case 1:
                return com.braze.requests.f_2.m();
            case 2:
                return ContentCardsDataStoreProvider$Companion.e();
            case 3:
                return com.braze.storage.k2_2.S();
            case 4:
                return com.braze.storage.z0_2.b();
            case 5:
                return Braze.V();
            case 6:
                return PermissionUtils.g();
            case 7:
                // A new TagLogTree with a fixed tag is created on every invoke, so callers get a
                // distinct instance each time.
                return new TagLogTree("getui-logs");
            case 8:
                return com.braze.triggers.managers.c.a();
            case 9:
                return com.braze.events.a.j();
            case 10:
                return ((BrazeGeofenceManager.Companion) null).c();
            case 11:
                return com.braze.managers.l0.f();
            case 12:
                return InAppMessageBase.d();
            case 13:
                return DefaultInAppMessageViewWrapper$createAnimationListener$1.a();
            case 14:
                return DefaultInAppMessageViewLifecycleListener.i();
            default:
                return PageLocation.LOGIN;
        }
    }
}
