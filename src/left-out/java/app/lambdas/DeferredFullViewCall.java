/*
 * Keeps one of twelve deferred branches as a Kotlin Function0: eleven no-argument Braze calls plus
 * one branch that only returns Unit; the kind set at construction picks the branch, and invoke
 * returns its result.
 */
package app.lambdas;

import com.braze.Braze;
import com.braze.images.DefaultBrazeImageLoader;
import com.braze.storage.TriggerDataStoreProvider$Companion;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;
import com.braze.ui.inappmessage.views.InAppMessageFullView;
import com.braze.ui.support.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Zero-argument deferred call into a Braze helper; {@code kind} selects which one.
 * Kind 5 calls nothing and only returns Unit.
 */
public final class DeferredFullViewCall implements Function0 {
    public final int kind;

    public DeferredFullViewCall(int kind) {
        this.kind = kind;
    }

    @Override public Object invoke() {
        switch (kind) {
            case 0: return ViewUtils.g();
            case 1: return com.braze.requests.framework.g.b();
            case 2: return TriggerDataStoreProvider$Companion.g();
            case 3: return Braze.e();
            case 4: return com.braze.dispatch.e.a();
            // Unit.INSTANCE is Kotlin's single Unit value, so to a Kotlin caller this branch looks
            // like a function that ran and returned nothing.
            case 5: return Unit.INSTANCE;
            case 6: return DefaultBrazeImageLoader.n();
            case 7: return com.braze.managers.h1.f();
            case 8: return com.braze.managers.r.e();
            case 9: return BrazeInAppMessageManager.m();
            case 10: return BackgroundInAppMessagePreparer.g();
            // Kinds beyond 10, and negatives, run this call.
            default: return InAppMessageFullView.h();
        }
    }
}
