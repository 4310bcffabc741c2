/*
 * Holds a string and a selector fixed at construction. invoke passes the string to one of five
 * static targets and returns that result. Nothing runs at construction.
 */
package app.deferred;

import com.braze.BrazeUser;
import com.braze.support.WebContentUtils;
import com.braze.ui.BrazeWebViewActivity$createWebViewClient$1;
import com.braze.ui.actions.brazeactions.BrazeActionParser;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call on a string; the target is chosen by {@code switching_field}.
 */
public final class RouteStringCall implements Function0 {
    public final int switching_field;
    public final String value;

    public RouteStringCall(String str, int i) {
        this.switching_field = i;
        this.value = str;
    }

    @Override
    public final Object invoke() {
        // Cases 0 to 3 are matched; 4 and every other value, negative included, go to the default
        // target.
        switch (this.switching_field) {
            case 0:
                return com.braze.storage.p.j(this.value);
            case 1:
                return BrazeUser.Q(this.value);
            case 2:
                return WebContentUtils.l(this.value);
            case 3:
                return BrazeWebViewActivity$createWebViewClient$1.a(this.value);
            default:
                return BrazeActionParser.d(this.value);
        }
    }
}
