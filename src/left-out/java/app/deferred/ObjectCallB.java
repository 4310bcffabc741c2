/*
 * Keeps an untyped value and a selector. invoke casts the value to the type its branch needs and
 * returns the result of one of three static targets.
 */
package app.deferred;

import android.content.Intent;

import com.braze.BrazeFlushPushDeliveryReceiver;
import com.braze.storage.ContentCardsDataStoreProvider$Companion;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call on an object; the target is chosen by {@code switching_field}.
 */
public final class ObjectCallB implements Function0 {
    public final int switching_field;
    public final Object value;

    public ObjectCallB(Object obj, int i) {
        this.switching_field = i;
        this.value = obj;
    }

    @Override
    public final Object invoke() {
        // 0 expects a String and 1 an Intent; every other selector expects the default branch's
        // type, and a mismatch fails at the cast.
        switch (this.switching_field) {
            case 0:
                return ContentCardsDataStoreProvider$Companion.b((String) this.value);
            case 1:
                return BrazeFlushPushDeliveryReceiver.a((Intent) this.value);
            default:
                return com.braze.managers.w.b((com.braze.models.n) this.value);
        }
    }
}
