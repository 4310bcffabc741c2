/*
 * Defers one of three actions on an untyped target and extra, chosen by kind. These are a Braze
 * call with an in-app message event, a permission denial on a PermissionsViewModel, or a push
 * payload call.
 */
package app.deferred3;

import android.os.Bundle;

import com.braze.Braze;
import com.braze.events.InAppMessageEvent;
import com.braze.models.push.BrazeNotificationPayload;
import com.lorretor.permissions.ui.PermissionsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LazyPermissionCall implements Function0 {
    public final int kind;
    public final java.lang.Object target;
    public final java.lang.Object extra;

    public LazyPermissionCall(int kind, java.lang.Object target, java.lang.Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final java.lang.Object invoke() {
        int dispatch = this.kind;
        java.lang.Object target = this.target;
        java.lang.Object extra = this.extra;
        switch (dispatch) {
            case 0:
                return Braze.z1((Braze) target, (InAppMessageEvent) extra);
            case 1:
                ((PermissionsViewModel) target).exitWithPermissionsDenied(true, (java.lang.String[]) extra);
                return Unit.INSTANCE;
            default:
                // The roles are swapped here compared with the other branches: extra is the Bundle
                // and target is the String.
                return BrazeNotificationPayload.Companion.g((Bundle) extra, (java.lang.String) target);
        }
    }
}
