package app.lambdas;

import com.braze.storage.r1_2;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;
import com.braze.ui.support.ViewUtils;

import kotlin.jvm.functions.Function0;

/**
 * Zero-argument deferred call into a Braze helper; {@code kind} selects which one.
 */
public final class DeferredViewStateCall implements Function0 {
    public final int kind;

    public DeferredViewStateCall(int kind) { this.kind = kind; }

    @Override public Object invoke() {
        switch (kind) {
            // Kinds 0 to 4 each select a helper; any other value falls through to com.braze.models.response.m.a.
            case 0: return ViewUtils.c();
            case 1: return r1_2.c();
            case 2: return com.braze.managers.h1.j();
            case 3: return BrazeInAppMessageManager.L();
            case 4: return BackgroundInAppMessagePreparer.k();
            // Reached for every kind outside 0 to 4.
            default: return com.braze.models.response.m.a();
        }
    }
}
