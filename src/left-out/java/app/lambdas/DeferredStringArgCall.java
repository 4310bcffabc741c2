/*
 * Captures a String and passes it to one of five Braze helpers when invoked; the kind given with
 * the String picks the helper, and invoke returns that helper's result.
 */
package app.lambdas;

import com.braze.BrazeUser;
import com.braze.images.DefaultBrazeImageLoader;
import com.braze.storage.SessionStorageDataStoreProvider$Companion;
import com.braze.ui.JavascriptInterfaceBase;
import com.braze.ui.support.UriUtils;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call that passes a captured String to a Braze helper; {@code kind} selects which one.
 */
public final class DeferredStringArgCall implements Function0 {
    public final int kind;
    public final String arg;

    /**
     * Takes the String first and the kind second.
     */
    public DeferredStringArgCall(String arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override public Object invoke() {
        switch (kind) {
            case 0: return UriUtils.a(arg);
            case 1: return SessionStorageDataStoreProvider$Companion.a(arg);
            case 2: return BrazeUser.K(arg);
            case 3: return JavascriptInterfaceBase.a(arg);
            // Any kind other than 0 to 3 passes arg here.
            default: return DefaultBrazeImageLoader.p(arg);
        }
    }
}
