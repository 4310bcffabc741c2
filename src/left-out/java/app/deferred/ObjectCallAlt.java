/*
 * Holds an untyped value and a selector. invoke casts the value to whatever its branch requires
 * and returns that target's result, so the selector and the object type must agree or a
 * ClassCastException is thrown.
 */
package app.deferred;

import android.net.Uri;
import android.webkit.ConsoleMessage;

import app.navigation.BaseNavigationHostService;

import com.braze.enums.CardKey;
import com.braze.ui.BrazeWebViewActivity$createWebChromeClient$1;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call on an object; the target is chosen by {@code switching_field}.
 */
public final class ObjectCallAlt implements Function0 {
    public final int switching_field;
    public final Object value;

    public ObjectCallAlt(Object obj, int i) {
        this.switching_field = i;
        this.value = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                // The first argument is always Boolean.TRUE; only the card key varies.
                return com.braze.storage.p.a(Boolean.TRUE, (CardKey) this.value);
            case 1:
                return com.braze.triggers.actions.c.c((com.braze.triggers.events.b) this.value);
            case 2:
                return BrazeWebViewActivity$createWebChromeClient$1.a((ConsoleMessage) this.value);
            case 3:
                // Parses the service's currentOrigin string into a Uri.
                return Uri.parse(((BaseNavigationHostService) this.value).currentOrigin);
            default:
                return com.braze.models.response.g.a((com.braze.models.response.g) this.value);
        }
    }
}
