/*
 * Holds an untyped object, an IPutIntoJson value and a selector. invoke casts both values to the
 * pair of types its branch needs and returns the target's result.
 */
package app.deferred;

import com.braze.models.IPutIntoJson;
import com.braze.models.outgoing.BrazeProperties;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call on an object and a JSON-serialisable value; the target is chosen by {@code switching_field}.
 */
public final class PropertiesCall implements Function0 {
    public final int switching_field;
    public final Object value;
    public final IPutIntoJson secondValue;

    public PropertiesCall(Object obj, IPutIntoJson iPutIntoJson, int i) {
        this.switching_field = i;
        this.value = obj;
        this.secondValue = iPutIntoJson;
    }

    @Override
    public final Object invoke() {
        // 0 needs a com.braze.storage.f1_2 and a com.braze.models.k; every other selector needs a
        // String and a BrazeProperties, otherwise the cast throws.
        switch (this.switching_field) {
            case 0:
                return com.braze.storage.f1_2.a((com.braze.storage.f1_2) this.value, (com.braze.models.k) this.secondValue);
            default:
                return com.braze.models.outgoing.event.a.b((String) this.value, (BrazeProperties) this.secondValue);
        }
    }
}
