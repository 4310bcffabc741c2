/*
 * Adapts a one-argument Function1 to Function2 by applying the mapper to the first argument alone.
 */
package app.bridge2;

import app.pipeline.CallContext;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class Function1Adapter implements Function2 {
    public final Function1 mapper;

    public Function1Adapter(Function1 mapper) {
        this.mapper = mapper;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // The second argument must be a CallContext or null; any other type throws
        // ClassCastException here.
        CallContext it = (CallContext) p2;
        return this.mapper.invoke(p1);
    }
}
