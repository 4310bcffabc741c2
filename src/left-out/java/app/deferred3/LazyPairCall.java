/*
 * Defers one of four two-argument static calls, with kind deciding how the untyped target and
 * extra are cast. The pairs are Braze with InAppMessageEvent, String with JSONObject, two Strings,
 * or Channel with Uri.
 */
package app.deferred3;

import android.net.Uri;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.enums.Channel;
import com.braze.events.InAppMessageEvent;
import com.braze.support.WebContentUtils;
import com.braze.ui.actions.brazeactions.BrazeActionParser;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

public final class LazyPairCall implements Function0 {
    public final int kind;
    public final java.lang.Object target;
    public final java.lang.Object extra;

    public LazyPairCall(int kind, java.lang.Object target, java.lang.Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final java.lang.Object invoke() {
        int dispatch = this.kind;
        java.lang.Object target = this.target;
        java.lang.Object extra = this.extra;
        // Kinds 0, 1 and 2 match exact cases. Every other value, including negatives, takes the
        // Channel and Uri branch, so a wrongly paired kind fails with ClassCastException when
        // invoke runs.
        switch (dispatch) {
            case 0:
                return Braze.f0((Braze) target, (InAppMessageEvent) extra);
            case 1:
                return BrazeUser.b((java.lang.String) target, (JSONObject) extra);
            case 2:
                return WebContentUtils.c((java.lang.String) target, (java.lang.String) extra);
            default:
                return BrazeActionParser.j((Channel) target, (Uri) extra);
        }
    }
}
